#!/usr/bin/env bash
# Unpacks the AAR dependencies onto the class path and makes R with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/test-libs $T/test-classes/com/android/tools $T/generated-sources/aapt
unpack() { # $1: folder of AARs, $2: where their classes go
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d="$1/$(basename "$aar" .aar)"
    [ -d "$d" ] || { mkdir -p "$d" && unzip -qo "$aar" -d "$d"; }
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$2" -x 'META-INF/*' 2>/dev/null || true
    for j in "$d"/libs/*.jar; do [ -e "$j" ] && unzip -qo "$j" -d "$2" -x 'META-INF/*' 2>/dev/null || true; done
  done
}
unpack $T/aars $T/classes
for aar in $T/test-aars/*.aar; do [ -e $T/aars/$(basename "$aar") ] && rm -f "$aar"; done
unpack $T/test-aars $T/test-libs
res=(); pkgs=()
for d in $T/aars/*/; do
  # the old support libraries (for horizontal-picker) bring classes only: their resources repeat androidx's
  grep -q 'package="android.support' "$d/AndroidManifest.xml" && continue
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ -d "$d/res" ] && pkgs+=("$p")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/aapt \
  -F $T/resources.ap_ --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -A src/main/assets
# the native libraries' stand-ins (stubs/native), on the tests' java.library.path
jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
mkdir -p $T/native
for c in stubs/native/*.c; do
  # the JPEG writer's stand-in encodes with Debian's libjpeg (package libjpeg-dev)
  gcc -shared -fPIC -O1 -I"$jdk/include" -I"$jdk/include/linux" -o "$T/native/lib$(basename "$c" .c).so" "$c" -Wl,--as-needed -ljpeg
done
# the libraries the editor downloads, served by the download server stand-in
mkdir -p $T/server/so
for c in stubs/native/download/*.c; do
  gcc -shared -fPIC -o "$T/server/so/lib$(basename "$c" .c).so" "$c"
done
root=$(pwd)
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$root/$T/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=com.android.project
PROPS
