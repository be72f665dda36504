#!/bin/sh
# Usage: sh aar.sh MAIN_AARS TEST_AARS   (':'-separated AAR paths; run from the project dir)
# - every main AAR: classes.jar (+ libs/*.jar) -> target/classes, res/ -> aapt
# - every test AAR (androidx.test:monitor, ...): classes.jar -> target/test-classes
# - aapt: R.java (final ids) for the app and every library package -> target/generated-sources/r,
#         binary resource apk -> target/resources.ap_
# - Robolectric's build-system properties -> target/test-classes/com/android/tools/test_config.properties
set -e
T=$PWD/target
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
MAIN=$1 TEST=$2 PKGS= n=0
set --                              # "$@" collects the "-S <lib>/res" arguments for aapt
IFS=:
for aar in $MAIN; do
  n=$((n + 1)); d=$T/aar/$n; mkdir "$d"
  (cd "$d" && jar xf "$aar")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then (cd "$T/classes" && jar xf "$j"); fi
  done
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then set -- "$@" -S "$d/res"; fi
  PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
for aar in $TEST; do
  (cd "$T/aar" && jar xf "$aar" classes.jar && cd "$T/test-classes" && jar xf "$T/aar/classes.jar")
done
unset IFS
rm -f "$T/classes/META-INF/MANIFEST.MF" "$T/test-classes/META-INF/MANIFEST.MF" "$T/aar/classes.jar"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "$@" \
  --extra-packages "${PKGS#:}" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOP
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.lanlenor.groupforwhatsapp
EOP
