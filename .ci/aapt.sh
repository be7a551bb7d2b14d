#!/bin/bash
# Unpacks each AAR copied to target/aar (classes into target/classes) and runs Debian's aapt once
# over the app's resources and the AARs' resources: R for every package and target/resources.ap_.
set -e
cd "$(dirname "$0")/.."
T=target; mkdir -p $T/classes $T/generated-sources/r $T/aar-x
ARGS=(); PKGS=()
for a in $T/aar/*.aar; do
  n=$(basename "$a" .aar); d=$T/aar-x/$n
  if [ ! -d "$d" ]; then
    mkdir -p "$d"; unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  fi
  [ -d "$d/res" ] && ARGS+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && PKGS+=("$p")
done
rm -rf $T/classes/META-INF
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${ARGS[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$EXTRA" \
  -J $T/generated-sources/r -F $T/resources.ap_
