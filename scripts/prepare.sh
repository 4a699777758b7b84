#!/bin/bash
# Run by Maven in generate-sources: unpacks the AARs, links the resources with aapt into R and
# target/resources.ap_, writes Robolectric's test config and makes the Kotlin Android Extensions
# plugin fit the plain (non-embeddable) compiler that kotlin-maven-plugin runs.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/aar/x

RES=() PKGS=()
for scope in main test; do
    [ $scope = main ] && out=$T/classes || out=$T/test-classes
    for aar in $T/aar/$scope/*.aar; do
        [ -e "$aar" ] || continue
        x=$T/aar/x/$(basename "$aar" .aar)
        rm -rf "$x" && mkdir -p "$x" && unzip -qo "$aar" -d "$x"
        for jar in "$x"/classes.jar "$x"/libs/*.jar; do
            [ -e "$jar" ] && unzip -qo "$jar" -d $out
        done
        if [ $scope = main ]; then
            [ -n "$(ls -A "$x/res" 2>/dev/null)" ] && RES+=(-S "$x/res")
            if [ -s "$x/R.txt" ]; then
                PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
            fi
        fi
    done
done
rm -f $T/classes/META-INF/MANIFEST.MF $T/test-classes/META-INF/MANIFEST.MF $T/test-classes/META-INF/*.kotlin_module

EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I $FW \
    -S src/main/res "${RES[@]}" -A src/main/assets ${EXTRA:+--extra-packages $EXTRA} \
    -J $T/generated-sources/r -F $T/resources.ap_

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=net.cyvotor.app
PROPS

[ $T/kae/kotlin-android-extensions.jar -nt $T/kae/kotlin-android-extensions-embeddable.jar ] ||
    java scripts/Relocate.java $T/kae/kotlin-android-extensions-embeddable.jar $T/kae/kotlin-android-extensions.jar
