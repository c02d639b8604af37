#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources) after maven-dependency-plugin has copied
# every AAR dependency to target/aar/main (compile+runtime scope) or target/aar/test (test scope).
#  1. unzips each AAR to target/aar/<scope>/<name>/ and explodes its classes.jar (+ libs/*.jar)
#     into target/classes (main) or target/test-classes (test), where javac and surefire see them;
#  2. aapt (v1, Debian) compiles src/main/res + every main AAR's res/ against framework-res.apk
#     into target/app-resources.ap_ (Robolectric reads it via test_config.properties) and writes
#     R.java for the manifest package, for every AAR package whose code uses its own R, and for
#     the ':'-separated packages in $2.
set -euo pipefail
T=${1:?target dir}; EXTRA=${2:-}
B=$(cd "$(dirname "$0")/.." && pwd)
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$FW" ] || { echo "need: apt-get install -y aapt android-framework-res" >&2; exit 1; }

explode() { # $1 = dir of .aar files, $2 = class output dir
  mkdir -p "$2"
  for a in "$1"/*.aar; do
    [ -f "$a" ] || continue
    d=${a%.aar}; rm -rf "$d"; unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$2"
    done
  done
  return 0
}
explode "$T/aar/main" "$T/classes"
explode "$T/aar/test" "$T/test-classes"

res=(-S "$B/src/main/res"); pkgs=$EXTRA
for d in "$T"/aar/main/*/; do
  if [ -d "${d}res" ] && [ -n "$(ls -A "${d}res")" ]; then
    # AARs are built with aapt2, which writes <id name=".."/>; aapt v1 only knows <item type="id" .../>
    find "${d}res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name=("[^"]*")( */>|>[^<]*</id>)#<item type="id" name=\1/>#g' {} +
    res+=(-S "${d}res")
  fi
  # the library's own R class is needed when its code refers to it
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -n1)
  if [ -f "${d}classes.jar" ] && unzip -p "${d}classes.jar" | grep -aF "${p//.//}/R\$" >/dev/null; then
    pkgs=${pkgs:+$pkgs:}$p
  fi
done
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" "${res[@]}" -I "$FW" \
  -J "$T/generated-sources/r" --extra-packages "$pkgs" \
  -F "$T/app-resources.ap_"
