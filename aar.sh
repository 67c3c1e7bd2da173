#!/usr/bin/env bash
# Called by the build: unpacks each AAR in $1, puts its classes in $2 where javac and surefire read
# them, and lets Debian's aapt make R (into $3) for the app and every library, and the resources
# apk $4 that Robolectric loads.
set -euo pipefail
aars=$1 classes=$2 gen=$3 apk=$4
base=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$classes" "$gen"
res=() pkgs=()
cd "$aars"
for a in *.aar; do
  d=${a%.aar}
  mkdir -p "$d" && unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$classes" -x 'META-INF/*'
  done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$apk"
