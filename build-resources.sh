#!/usr/bin/env bash
# Run by Maven (generate-sources), after it copied the AARs to target/aar: puts each AAR's classes on the class
# path (target/classes), then Debian's aapt links the app's res/ with the AARs' into R (com.fenrivan.app and each
# AAR's package) and the resource apk that Robolectric loads (com/android/tools/test_config.properties).
set -euo pipefail
t=target
rm -rf $t/aars $t/generated-sources/r
mkdir -p $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
res=(-S src/main/res)
pkgs=()
for aar in $t/aar/*.aar; do
  d=$t/aars/$(basename "$aar" .aar)
  mkdir -p "$d" && unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/classes
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
  [ -d "$d/res" ] || continue
  # aapt v1 reads neither <id name=".."/> in values, format= on an android: attr in a declare-styleable, nor
  # "@id/" for an id that no values file declares.
  find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' -e 's#<attr format="[^"]*" (name="android:)#<attr \1#g' {} +
  find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  res+=(-S "$d/res")
done
aapt package -f -m --auto-add-overlay --non-constant-id --custom-package com.fenrivan.app \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/app.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/app.ap_
android_custom_package=com.fenrivan.app
END
