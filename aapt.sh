#!/usr/bin/env bash
# AAR classes and Android resources for the Maven build. exec-maven-plugin runs it in
# generate-sources, after maven-dependency-plugin has copied every AAR dependency (all scopes,
# androidx.test:monitor included) to target/aars/*.aar. It
#  1. unzips each AAR into target/aar/<name>/ and extracts its classes.jar (and libs/*.jar) into
#     target/classes: that is what puts AAR classes on the compile and the test class path;
#  2. has aapt2 (Debian package aapt) compile the AARs' and the app's res/ against Debian's
#     framework-res.apk (API 29) and link them into target/resources.ap_, which Robolectric loads
#     (src/test/config/com/android/tools/test_config.properties), and into R.java for the app and
#     for every AAR package whose code uses R (target/generated-sources/r).
set -euo pipefail
base=${1:?basedir}; target=${2:?build dir}
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
for tool in aapt2 unzip; do
  command -v $tool >/dev/null || { echo "$tool missing: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$framework" ] || { echo "$framework missing: apt-get install android-framework-res" >&2; exit 1; }

flat=$target/aapt2; gen=$target/generated-sources/r
rm -rf "$flat" "$gen"; mkdir -p "$flat" "$gen" "$target/aar"
# classes are extracted again, for every AAR, when target/classes is new or the AAR set changed
aar_set=$(ls "$target/aars")
extract=0
if [ ! -d "$target/classes" ] || [ "$aar_set" != "$(cat "$target/aar/.set" 2>/dev/null)" ]; then extract=1; fi
mkdir -p "$target/classes"
overlays=(); pkgs=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar); dir=$target/aar/$name
  if [ ! -d "$dir" ]; then
    rm -rf "$dir.tmp"; unzip -qo "$aar" -d "$dir.tmp"; mv "$dir.tmp" "$dir"
  fi
  if [ $extract = 1 ]; then
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then
        unzip -qo "$jar" -d "$target/classes"
      fi
    done
  fi
  if [ -d "$dir/res" ]; then
    aapt2 compile --dir "$dir/res" -o "$flat/$name.zip"
    overlays+=(-R "$flat/$name.zip")
  fi
  # an AAR with an empty R.txt has no code that uses its R class
  pkg=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
  if [ -n "$pkg" ] && { [ ! -f "$dir/R.txt" ] || [ -s "$dir/R.txt" ]; }; then pkgs+=("$pkg"); fi
done
# a module-info.class in target/classes would make Surefire use the module path
rm -rf "$target/classes/module-info.class" "$target/classes/META-INF/versions" "$target/classes/META-INF/MANIFEST.MF"
echo "$aar_set" > "$target/aar/.set"

aapt2 compile --dir "$base/src/main/res" -o "$flat/app.zip"
assets=(); if [ -d "$base/src/main/assets" ]; then assets=(-A "$base/src/main/assets"); fi
# AAR resources first and the app's own last, so that the app's override them
aapt2 link -I "$framework" --manifest "$base/src/main/AndroidManifest.xml" \
  --auto-add-overlay "${overlays[@]}" -R "$flat/app.zip" "${assets[@]}" \
  --java "$gen" --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)" \
  -o "$target/resources.ap_"
