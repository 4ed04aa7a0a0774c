#!/bin/sh
# Build step run by Maven (generate-sources): unpacks the served AARs onto the class path and
# makes the resource table and the R classes with Debian's aapt.
#   $1 = the build directory (target)
set -e
T="$1"
BASE="$(cd "$(dirname "$0")/.." && pwd)"
X="$T/aar-x"
mkdir -p "$X" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

# The R packages that the code imports; the first gets the manifest's own R (--custom-package).
R_PACKAGES="com.cyvenor.auto.vod com.cyvenor.auto.main com.cyvenor.tv.sdk.playerframework
 com.cyvenor.auto.local_resource com.cyvenor.auto.login com.cyvenor.auto.feedback com.cyvenor.auto.search
 com.cyvenor.auto.pianku com.cyvenor.auto.setting com.cyvenor.auto.router com.cyvenor.auto.pay
 com.cyvenor.auto.flavor.adapter com.cyvenor.tvos.network com.cyvenor.tvos.baseview skin.support
 com.cyvenor.tv.lib.coreplayer com.cyvenor.auto.webview"

RES_ARGS=""
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  d="$X/$name"
  if [ ! -f "$d/.done" ] || [ "$aar" -nt "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
    touch "$d/.done"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES_ARGS="$RES_ARGS -S $d/res"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    R_PACKAGES="$R_PACKAGES $pkg"
  fi
done
for aar in "$T"/aars/test/*.aar; do
  [ -f "$aar" ] || continue
  d="$X/test-$(basename "$aar" .aar)"
  mkdir -p "$d"; unzip -qo "$aar" -d "$d"
  unzip -qo "$d/classes.jar" -d "$T/test-classes"
done

FIRST=$(echo $R_PACKAGES | cut -d' ' -f1)
EXTRA=$(echo $R_PACKAGES | cut -d' ' -f2- | tr ' ' '\n' | sort -u | grep -v "^$FIRST\$" | tr '\n' ':' | sed 's/:$//')
ASSETS=""; [ -d "$BASE/src/main/assets" ] && ASSETS="-A $BASE/src/main/assets"
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res" $RES_ARGS \
  $ASSETS \
  --custom-package "$FIRST" --extra-packages "$EXTRA" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_assets=$BASE/src/main/assets
android_custom_package=$FIRST
PROPS
