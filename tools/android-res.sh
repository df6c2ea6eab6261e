#!/usr/bin/env bash
# Android resource step of the Maven build (exec-maven-plugin, generate-sources):
#  1. explodes every AAR the build depends on (lists written by dependency:build-classpath) and puts the
#     classes of classes.jar and libs/*.jar into target/classes (test-scope AARs: target/test-classes);
#  2. runs Debian's aapt once over the app's res and every AAR's res: R.java for the app and each library
#     package, and target/resources.ap_ (resources, compiled manifest, assets) that Robolectric loads;
#  3. writes test_config.properties for Robolectric.
# Needs: aapt, android-framework-res, unzip (apt-get install -y aapt android-framework-res unzip)
set -euo pipefail
TARGET=${1:?build dir}; MANIFEST=${2:?manifest}; APP_RES=${3:?res dir}; APP_ASSETS=${4:-}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
for tool in "$AAPT" unzip; do
  command -v "$tool" >/dev/null || { echo "android-res.sh: '$tool' not found; run: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$FRAMEWORK_RES" ] || { echo "android-res.sh: $FRAMEWORK_RES missing; run: apt-get install -y android-framework-res" >&2; exit 1; }

APP_PACKAGE=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
EXPLODED=$TARGET/aars/exploded
GEN=$TARGET/generated-sources/r
APK=$TARGET/resources.ap_
mkdir -p "$TARGET/classes" "$TARGET/test-classes" "$EXPLODED" "$GEN"

unjar() { unzip -qo "$1" -d "$2"; rm -f "$2"/META-INF/*.SF "$2"/META-INF/*.RSA "$2"/META-INF/*.DSA; }

RES_ARGS=()
PACKAGES=()
explode() { # $1 = .aar file, $2 = where its classes go, $3 = "res" to link its resources
  local aar=$1 dest=$2 n d j pkg has_res=
  # the last part of the group keeps apart artifacts of one name (android.arch core and lifecycle runtime)
  n=$(basename "$(dirname "$(dirname "$(dirname "$aar")")")")-$(basename "$aar" .aar); d=$EXPLODED/$n
  if [ ! -f "$d/.done" ] || [ "$aar" -nt "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"; touch "$d/.done"
  fi
  if [ -f "$d/classes.jar" ]; then unjar "$d/classes.jar" "$dest"; fi
  for j in "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unjar "$j" "$dest"; fi
  done
  if [ "$3" != res ]; then return 0; fi
  if [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f -print -quit)" ]; then has_res=1; RES_ARGS+=(-S "$d/res"); fi
  if [ -n "$has_res" ] || [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    if [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ]; then PACKAGES+=("$pkg"); fi
  fi
  return 0
}
read_list() { [ -s "$1" ] && tr ':' '\n' < "$1" | grep '\.aar$' || true; }
while read -r aar; do explode "$aar" "$TARGET/classes" res; done < <(read_list "$TARGET/aars/main.txt")
while read -r aar; do explode "$aar" "$TARGET/test-classes" nores; done < <(read_list "$TARGET/aars/test.txt")

EXTRA_ARGS=()
if [ ${#PACKAGES[@]} -gt 0 ]; then
  EXTRA_ARGS=(--extra-packages "$(printf '%s\n' "${PACKAGES[@]}" | awk '!seen[$0]++' | paste -sd: -)")
fi
ASSET_ARGS=(); [ -n "$APP_ASSETS" ] && [ -d "$APP_ASSETS" ] && ASSET_ARGS=(-A "$APP_ASSETS")

rm -rf "$GEN"; mkdir -p "$GEN"; rm -f "$APK"
CMD=("$AAPT" package -f -m --auto-add-overlay
     -M "$MANIFEST" -I "$FRAMEWORK_RES" -S "$APP_RES" "${RES_ARGS[@]}" "${ASSET_ARGS[@]}"
     -J "$GEN" "${EXTRA_ARGS[@]}" -F "$APK")
echo "${CMD[*]}" > "$TARGET/aapt-command.txt"
"${CMD[@]}"

TC=$TARGET/test-classes/com/android/tools
mkdir -p "$TC"
cat > "$TC/test_config.properties" <<PROPS
android_resource_apk=$APK
android_merged_manifest=$MANIFEST
android_custom_package=$APP_PACKAGE
PROPS
echo "android-res.sh: R for $APP_PACKAGE + ${#PACKAGES[@]} library packages, $APK"
