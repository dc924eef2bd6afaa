#!/bin/sh
# Unpacks the AAR dependencies (copied to target/aar) into target/classes and makes R and the resource apk with aapt.
set -e
cd target/aar
res= pk=
for a in *.aar; do
  d=${a%.aar}; mkdir -p "$d"; unzip -qo "$a" -d "$d"
  [ ! -f "$d/classes.jar" ] || unzip -qo "$d/classes.jar" -d ../classes
  if [ -d "$d/res" ]; then
    find "$d/res" -name '*.xml' -exec sed -i 's|<id name="\([^"]*\)" */>|<item type="id" name="\1"/>|' {} +
    res="$res -S $d/res"
  fi
  pk="$pk:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
mkdir -p ../generated-sources/r
aapt package -f -m --auto-add-overlay -J ../generated-sources/r -M ../../src/main/AndroidManifest.xml -S ../../src/main/res -A ../../src/main/assets $res \
  --extra-packages "org.telegram.messenger$pk" -I /usr/share/android-framework-res/framework-res.apk -F ../resources.ap_
