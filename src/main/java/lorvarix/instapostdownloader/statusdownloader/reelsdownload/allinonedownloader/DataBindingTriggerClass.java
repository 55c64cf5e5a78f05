package lorvarix.instapostdownloader.statusdownloader.reelsdownload.allinonedownloader;

/**
 * Empty body; removing the class could stop binding classes being generated.
 */
public class DataBindingTriggerClass {
    //dummy class to trigger data-binding code generation
}
