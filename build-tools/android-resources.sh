#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aars: their classes go onto the class path
# (target/classes), their resources are staged for Debian's aapt (v1), which links them with
# src/main/res against the framework, writes R for the app and every library, and the resource
# APK and test config that Robolectric reads.
set -euo pipefail
T=$1
BASE=$(cd "$T/.." && pwd)
AARS=$T/aars
X=$T/aar-x
GEN=$T/generated-sources/r
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
stamp=$(ls "$AARS" | md5sum | cut -d' ' -f1)

if [ "$(cat "$X/.stamp" 2>/dev/null)" != "$stamp" ] || [ ! -f "$X/.library-classes" ]; then
  rm -rf "$X" "$T/classes"; mkdir -p "$X" "$T/classes"
  for aar in "$AARS"/*.aar; do
    d=$X/$(basename "$aar" .aar)
    mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qq -o "$j" -d "$T/classes" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'module-info.class' 2>/dev/null || true
    done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      # aapt v1 does not read some aapt2-only syntax: rewrite it in the staged copy.
      find "$d/res" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*"[[:space:]]+(name="android:[^"]*")#<attr \1#g'
      find "$d/res" -path '*/layout*/*.xml' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
      if [ -d "$d/res/navigation" ]; then
        mkdir -p "$d/res/xml"; mv "$d/res/navigation/"* "$d/res/xml/"; rmdir "$d/res/navigation"
      fi
      sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1 > "$d/.package"
    fi
  done
  (cd "$T/classes" && find . -type f | sort) > "$X/.library-classes"
  echo "$stamp" > "$X/.stamp"
else
  # Classes left from an earlier compile would stand in for files now left out of the build:
  # keep only the libraries' classes, so that every build compiles the app from its sources.
  (cd "$T/classes" && find . -type f | sort | comm -23 - "$X/.library-classes" | xargs -r rm -f)
fi

res_args=()
pkgs=()
for d in "$X"/*/; do
  if [ -s "$d/.package" ]; then
    res_args+=(-S "${d}res")
    pkgs+=("$(cat "$d/.package")")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)

APP_RES=$BASE/src/main/res
mkdir -p "$APP_RES"
app_res_args=()
[ -n "$(ls -A "$APP_RES")" ] && app_res_args=(-S "$APP_RES")
# The app's assets (data files that it reads with context.assets) go into the resource APK.
[ -d "$BASE/src/main/assets" ] && app_res_args+=(-A "$BASE/src/main/assets")
# aapt v1 takes a value defined twice in one folder without a word: refuse it here.
for d in "$APP_RES"/values*/; do
  [ -d "$d" ] || continue
  dups=$(cat "$d"*.xml | grep -oE '<(string|color|dimen|bool|integer|style|string-array|integer-array|plurals|declare-styleable) name="[^"]+"' | sort | uniq -d)
  if [ -n "$dups" ]; then echo "defined twice in $d: $dups" >&2; exit 1; fi
done
rm -rf "$GEN"; mkdir -p "$GEN"
if ! aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" "${app_res_args[@]}" "${res_args[@]}" \
  -I "$FRAMEWORK" -J "$GEN" --extra-packages "$extra" -F "$T/resources.ap_" > "$T/aapt.log" 2>&1; then
  grep -v -e "nothing matches overlay" -e "libpng warning" "$T/aapt.log" >&2
  exit 1
fi
# R of the app and of each library: compiled here, so that the compilers read them as classes.
javac -nowarn -J-Xmx2g --release 17 -d "$T/classes" $(find "$GEN" -name R.java)

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd,)
PROPS
