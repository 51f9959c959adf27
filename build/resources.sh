#!/usr/bin/env bash
# Resource step (run by Maven in generate-sources): unpacks the library AARs, puts their classes on
# the class path, has Debian's aapt make R for the app and every library, and tells Robolectric where
# the packaged resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
rm -rf $T/aar-x $T/generated-sources/r
mkdir -p $T/aar-x $T/classes/com/android/tools $T/generated-sources/r
res=(); pkgs=()
for aar in $T/aars/*.aar; do
  d=$T/aar-x/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $T/classes
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
# the test libraries' classes (Robolectric's androidx.test) go on the test class path
for aar in $T/test-aars/*.aar; do
  unzip -q -o -p "$aar" classes.jar > $T/aar-x/test.jar && unzip -q -o $T/aar-x/test.jar -d $T/test-lib-classes
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$extra"
cat > $T/classes/com/android/tools/test_config.properties <<P
android_resource_apk=$(realpath $T/resources.ap_)
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.service.p24
P
