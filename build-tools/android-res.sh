#!/usr/bin/env bash
# Turns the AARs that maven-dependency-plugin copied (target/aars) into something javac, kotlinc,
# and Robolectric can use:
#   1. classes.jar (+ libs/*.jar) of each main AAR -> target/classes
#      and of each test-only AAR -> target/test-classes (both dirs are already on
#      Maven's class paths, so no classpath hacking is needed);
#   2. runs aapt 1 over the app res + every AAR's res, writing R.java for the app
#      and for every library package, and a resource APK for Robolectric.
# Usage: android-res.sh <target-dir> <android-jar-or-framework-res.apk> <app-package>
set -euo pipefail
TARGET=$1; ANDROID_RES=$2; APP_PKG=$3
HERE=$(cd "$(dirname "$0")" && pwd)
AAR_MAIN=$TARGET/aars/main
AAR_TEST=$TARGET/aars/test
GEN=$TARGET/generated-sources/r
mkdir -p "$TARGET/classes" "$TARGET/test-classes" "$GEN"

# the sources that build: src/main/java less the files listed in build-tools/not-in-build.txt, plus stubs/
SRC=$TARGET/app-sources
rm -rf "$SRC"; mkdir -p "$SRC"
cp -r src/main/java/. "$SRC"
[ -d stubs ] && cp -r stubs/. "$SRC" && rm -rf "$SRC/backend"
{ grep -v '^\s*\(#\|$\)' "$HERE/not-in-build.txt" || true; } | while read -r f; do rm -f "$SRC/$f"; done
find "$SRC" -name '*.md' -delete

# unzip each copied .aar next to itself (foo-1.0.aar -> foo-1.0/) and list those dirs
list_aars() {
  [ -d "$1" ] || return 0
  find "$1" -name '*.aar' | sort | while read -r aar; do
    d=${aar%.aar}
    if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then
      rm -rf "$d"; unzip -qo "$aar" -x "jni/*" -d "$d" 2>/dev/null || [ $? -le 11 ]
      [ -d "$d/res" ] && perl "$HERE/aapt1-compat.pl" "$d/res"
    fi
    echo "$d"
  done
}

unjar_into() { # $1 = aar dir, $2 = dest classes dir
  for j in "$1/classes.jar" "$1"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -x "META-INF/MANIFEST.MF" -d "$2" 2>/dev/null || [ $? -le 11 ]
  done
  return 0
}

RES_ARGS=(-S src/main/res)
PKGS=()
for d in $(list_aars "$AAR_MAIN"); do
  unjar_into "$d" "$TARGET/classes"
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES_ARGS+=(-S "$d/res")
  fi
  # R classes are needed for every library package (library code reads its own R)
  [ -n "$pkg" ] && PKGS+=("$pkg")
done
for d in $(list_aars "$AAR_TEST"); do
  unjar_into "$d" "$TARGET/test-classes"
done

EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | grep -vx "$APP_PKG" | paste -sd: -)
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)

set -x
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I "$ANDROID_RES" \
  -J "$GEN" \
  --extra-packages "$EXTRA" \
  -F "$TARGET/resources.ap_"
set +x
# kotlinx.android.synthetic stand-in (see synthetic-shim.pl)
rm -rf "$TARGET/generated-sources/synthetic"
perl "$HERE/synthetic-shim.pl" src/main/res "$APP_PKG" "$TARGET/generated-sources/synthetic" "$SRC"
