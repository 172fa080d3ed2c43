#!/bin/sh
# Unpacks the support library AARs that Maven copied to target/aar (their classes onto the class
# path), then has Debian's aapt make R and the resource apk that Robolectric reads.
set -e
T=target
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
RES=""
PACKAGES=""
for SCOPE in compile test; do
    for AAR in $T/aar/$SCOPE/*.aar; do
        [ -e "$AAR" ] || continue
        DIR=$T/aar-unpacked/$(basename "$AAR" .aar)
        rm -rf "$DIR" && mkdir -p "$DIR" && unzip -qo "$AAR" -d "$DIR"
        OUT=$T/classes
        [ $SCOPE = test ] && OUT=$T/test-classes
        [ -f "$DIR/classes.jar" ] && unzip -qo "$DIR/classes.jar" -d $OUT
        [ $SCOPE = compile ] || continue
        [ -d "$DIR/res" ] && RES="$RES -S $DIR/res"
        PACKAGES="$PACKAGES:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$DIR/AndroidManifest.xml" | head -n 1)"
    done
done
aapt package -f -m --auto-add-overlay --extra-packages "${PACKAGES#:}" \
    -M src/main/AndroidManifest.xml -S src/main/res $RES -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/app.ap_
echo "android_resource_apk=$(pwd)/$T/app.ap_" > $T/test-classes/com/android/tools/test_config.properties
