#!/usr/bin/env bash
# Packs the resources into target/app.ap_ under R.java's ids; unpacks androidx.test:monitor's classes.
# Arguments: the android-all jar, the monitor AAR.
set -e
gen=target/generated-res
rm -rf $gen && mkdir -p $gen/values $gen/raw $gen/drawable
npm install --prefix target --legacy-peer-deps --ignore-scripts \
  @expo-google-fonts/inter@0.4.2 @expo-google-fonts/sora@0.4.2 @react-navigation/elements@2.9.44
# Named as React Native names a bundled asset.
cd target
for f in node_modules/@expo-google-fonts/*/*/*.ttf node_modules/@react-navigation/elements/lib/module/assets/*-{icon,mask}.png; do
  type=raw; [[ $f == *.png ]] && type=drawable
  cp "$f" generated-res/$type/$(echo "${f%.*}" | tr 'A-Z/' 'a-z_' | tr -cd 'a-z0-9_').${f##*.}
done
cd ..
# One <public> per field of R.java, so that each resource keeps R's number; in styles, _ stands for a dot.
awk 'BEGIN {print "<resources>"} END {print "</resources>"}
  /static final class/ {type = $5}
  /static int/ {name = $4; if (type == "style") gsub("_", ".", name); sub(";", "", $6)
    printf "<public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", type, name, $6}' \
  src/main/java/pe/melronia/dstelecomunicaciones/R.java > $gen/values/public.xml
aapt package -f -M src/main/AndroidManifest.xml -S src/main/res -S $gen --auto-add-overlay -I "$1" -F target/app.ap_
unzip -o -q "$2" classes.jar -d target/monitor
