#!/bin/bash
# Runs at generate-sources: unpacks the aars that maven-dependency-plugin copied, puts their classes
# where javac and surefire see them, and compiles src/main/res with Debian's aapt into R classes
# (the app's and each library's) and the resource package that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
AAR=$T/aar
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes $AAR/x $T/generated-sources/r $T/test-classes/com/android/tools

unpack() { # dir-of-aars classes-dir
    for a in "$1"/*.aar; do
        [ -e "$a" ] || continue
        # the test scope copies the main aars too: those are unpacked once, for main
        [ "$1" = $AAR/test ] && [ -e $AAR/main/$(basename "$a") ] && continue
        d=$AAR/x/$(basename "$a" .aar)
        if [ ! -d "$d" ]; then
            mkdir -p "$d" && unzip -q -o "$a" -d "$d"
            # aapt v1 rejects a few forms that newer aapt accepts; rewrite them with the same meaning
            if [ -d "$d/res" ]; then
                find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
                    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
                    -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
                    -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
                rm -rf "$d"/res/*-watch*   # watch-only variants: aapt v1 can't overlay them
                find "$d/res" -name '*.xml' -path '*/layout*' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
            fi
        fi
        for j in "$d"/classes.jar "$d"/libs/*.jar; do
            [ -e "$j" ] && unzip -q -o "$j" -x 'META-INF/*' -d "$2" >/dev/null
        done
    done
    return 0
}
unpack $AAR/main $T/classes
unpack $AAR/test $T/test-classes

RES=(-S src/main/res)
PKGS=()
for d in $AAR/x/*/; do
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        RES+=(-S "$d/res")
        p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
        [ -n "$p" ] && PKGS+=("$p")
    fi
done
# The app's assets and each library's (such as libphonenumber's metadata), merged as a Gradle
# build merges them; the app's own files win.
rm -rf $T/merged-assets && mkdir -p $T/merged-assets
for d in $AAR/x/*/; do
    [ -d "$d/assets" ] && cp -r "$d/assets/." $T/merged-assets/
done
[ -d src/main/assets ] && cp -r src/main/assets/. $T/merged-assets/
ASSETS=()
[ -n "$(ls -A $T/merged-assets)" ] && ASSETS=(-A $T/merged-assets)
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml "${RES[@]}" "${ASSETS[@]}" -I $FRAMEWORK \
    --extra-packages "$EXTRA" -J $T/generated-sources/r -F $T/resources.ap_

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.valmerix.gatemech
PROPS
