#!/usr/bin/env bash
# Android build steps that Maven has no plugin for, run by exec-maven-plugin.
#   main: unpack the runtime AARs' classes into target/classes, link the app's and the AARs'
#         resources with Debian's aapt (v1) into target/resources.ap_, and write the app's R
#         and one R class per AAR package (the symbols of that AAR's R.txt, with the app's ids).
#   test: unpack the classes of the AARs that only the tests use into target/test-classes.
# The AAR lists come from dependency:list (target/aars-runtime.txt, target/aars-test.txt).
set -euo pipefail

mode=$1
base=$(cd "$(dirname "$0")/.." && pwd)
target=$base/target
framework=/usr/share/android-framework-res/framework-res.apk

aars() { grep -o '/[^ ]*\.aar' "$1" || true; }

# Unpacks an AAR once into target/aars/<file name> and its jars into the given class folder.
unpack() {
  local aar=$1 classes=$2 dir
  dir=$target/aars/$(basename "$aar" .aar)
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    # aapt v1 does not know the <id> tag.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec \
      sed -i 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} + 2>/dev/null || true
  fi
  mkdir -p "$classes"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
  done
  echo "$dir"
}

if [ "$mode" = test ]; then
  comm -13 <(aars "$target/aars-runtime.txt" | sort) <(aars "$target/aars-test.txt" | sort) |
    while read -r aar; do unpack "$aar" "$target/test-classes" >/dev/null; done
  exit 0
fi

gen=$target/generated-sources/r
rm -rf "$gen" "$target/r-txt"
mkdir -p "$gen" "$target/r-txt"
dirs=()
while read -r aar; do
  dirs+=("$(unpack "$aar" "$target/classes")")
done < <(aars "$target/aars-runtime.txt")

args=(-S "$base/src/main/res")
for d in "${dirs[@]}"; do
  [ -d "$d/res" ] && args+=(-S "$d/res")
done
[ -d "$base/src/main/assets" ] && args+=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${args[@]}" -I "$framework" \
  -J "$gen" -F "$target/resources.ap_" --output-text-symbols "$target/r-txt"

# One R class per library package; cardview and lifecycle.process keep their checked-in R.java.
app=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$base/src/main/AndroidManifest.xml" | head -1)
declare -A symbols
for d in "${dirs[@]}"; do
  [ -s "$d/R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  case "$pkg" in ""|"$app"|androidx.cardview|androidx.lifecycle.process) continue ;; esac
  symbols[$pkg]="${symbols[$pkg]:-} $d/R.txt"
done
for pkg in "${!symbols[@]}"; do
  out=$gen/${pkg//.//}/R.java
  mkdir -p "$(dirname "$out")"
  # shellcheck disable=SC2086
  cat ${symbols[$pkg]} | awk -v pkg="$pkg" -v app="$target/r-txt/R.txt" '
    BEGIN {
      while ((getline line < app) > 0) {
        split(line, f, " ")
        value[f[2] " " f[3]] = substr(line, index(line, f[3]) + length(f[3]) + 1)
        array[f[2] " " f[3]] = (f[1] == "int[]")
      }
    }
    {
      key = $2 " " $3
      if (!(key in value) || (key in seen)) next
      seen[key] = 1
      if (!($2 in types)) { types[$2] = 1; order[++n] = $2 }
      v = value[key]
      if (array[key]) { gsub(/[{}]/, "", v); decl = "int[] " $3 " = {" v "}" } else decl = "int " $3 " = " v
      body[$2] = body[$2] "    public static final " decl ";\n"
    }
    END {
      print "package " pkg ";\n\npublic final class R {"
      for (i = 1; i <= n; i++) printf "  public static final class %s {\n%s  }\n", order[i], body[order[i]]
      print "}"
    }' > "$out"
done
