#!/bin/bash
# Run by Maven (exec-maven-plugin, generate-sources): unpacks the AARs that maven-dependency-plugin copied to
# target/aars (classes into target/classes, res/ and the manifest into target/aar/NAME/) and makes R with aapt.
set -e
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# own packages that use a generated R (besides com.prinotix.turn, the manifest's package)
OWN_PACKAGES="com.an.zxing com.renrevex.camarelibs com.renrevex.reg com.renrevex.lftvideoviewplayer com.jaltavan.accompany.live"
mkdir -p $T/aar $T/classes $T/generated-sources/r
res=()
pkgs=($OWN_PACKAGES)
for a in $T/aars/*.aar; do
  [ -e "$a" ] || continue
  n=$(basename "$a" .aar)
  d=$T/aar/$n
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$a" 'classes.jar' 'res/*' 'AndroidManifest.xml' 'libs/*.jar' -d "$d" 2>/dev/null || true
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && { unzip -q -o "$j" -d $T/classes -x "META-INF/*" >/dev/null 2>&1 || true; }
    done
    touch "$d/.done"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" 2>/dev/null | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors "${assets[@]}" \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -I $FRAMEWORK \
  -J $T/generated-sources/r --extra-packages "$extra" -F $T/resources.ap_

# Stand-ins for the native libraries the code loads (stubs/native/NAME.c -> target/native/libNAME.so);
# surefire's argLine points java.library.path here.
mkdir -p $T/native
JH=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
for c in stubs/native/*.c; do
  [ -e "$c" ] || continue
  so=$T/native/lib$(basename "$c" .c).so
  if [ ! -f "$so" ] || [ "$c" -nt "$so" ]; then
    gcc -shared -fPIC -O1 -I"$JH/include" -I"$JH/include/linux" -o "$so" "$c"
  fi
done
