#!/usr/bin/env bash
# Android resource step of the Maven build (exec-maven-plugin, generate-sources), after copy-dependencies
# put the AARs in target/aar/main and target/aar/test:
#  1. unzips each AAR and puts its classes on the class path (target/classes, or target/test-classes)
#  2. runs Debian's aapt over the app's res and every AAR's res: R for the app and each library package,
#     and the resources apk that Robolectric loads
#  3. writes com/android/tools/test_config.properties, which Robolectric reads from the test class path
# Needs: apt-get install aapt android-framework-res unzip
set -euo pipefail
BASE="$(cd "$(dirname "$0")" && pwd)"
TARGET="${1:-$BASE/target}"
MANIFEST="$BASE/src/main/AndroidManifest.xml"
GEN="$TARGET/generated-sources/r"
APK="$TARGET/android/resources.ap_"

for scope in main test; do
  out="$TARGET/classes"; [ $scope = test ] && out="$TARGET/test-classes"
  mkdir -p "$out"
  for aar in "$TARGET"/aar/$scope/*.aar; do
    [ -f "$aar" ] || continue
    d="${aar%.aar}"; rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$out"
    done
  done
done

RES_ARGS=(-S "$BASE/src/main/res")
PKGS=()
for d in "$TARGET"/aar/main/*/; do
  [ -n "$(ls -A "$d/res" 2>/dev/null)" ] && RES_ARGS+=(-S "$d/res")
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
rm -rf "$GEN"; mkdir -p "$GEN" "$(dirname "$APK")"
aapt package -f -m --auto-add-overlay -M "$MANIFEST" "${RES_ARGS[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$GEN" --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -F "$APK"

CFG="$TARGET/test-classes/com/android/tools/test_config.properties"
mkdir -p "$(dirname "$CFG")"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n' \
  "$APK" "$MANIFEST" com.valriza.free.universal.gps.navigation.maps > "$CFG"
