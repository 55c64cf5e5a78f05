/*
 * Stand-in for ThemedToggleButtonGroup, which no registry here serves: a group whose children
 * toggle their selection when clicked, with a live list of the selected children.
 */
package nl.bryanderidder.themedtogglebuttongroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ThemedToggleButtonGroup extends LinearLayout {
    private final List<View> selectedButtons = new ArrayList<>();

    public ThemedToggleButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        child.setOnClickListener(v -> {
            v.setSelected(!v.isSelected());
            if (v.isSelected()) {
                selectedButtons.add(v);
            } else {
                selectedButtons.remove(v);
            }
        });
    }

    /** The selected children; the list follows later clicks. */
    public List<View> getSelectedButtons() {
        return selectedButtons;
    }
}
