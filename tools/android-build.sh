#!/usr/bin/env bash
# Run by Maven in generate-sources (pom.xml): unpacks the AARs that maven-dependency-plugin listed,
# links the app's and the AARs' resources with Debian's aapt into R.java and target/resources.ap_,
# and writes the file through which Robolectric finds them.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$PWD t=$PWD/target
gen=$t/generated-sources/r
# a folder of its own per run, so that builds running at once in this tree don't meet
x=$(mktemp -d "$t/aar.XXXXXX")
trap 'rm -rf "$x"' EXIT
mkdir -p "$gen" "$x/ids/values" "$t/classes/.aar" "$t/test-classes/.aar" "$t/test-classes/com/android/tools"

main=$(tr ':' '\n' <"$t/aar-main.txt")
res=(-S src/main/res) pkgs=()
while read -r aar; do
  [ -n "$aar" ] || continue
  if grep -qxF "$aar" <<<"$main"; then out=$t/classes; else out=$t/test-classes; fi
  d=$x/$(basename "$aar" .aar) stamp=$out/.aar/$(basename "$aar")
  unzip -q "$aar" -d "$d"
  if [ ! -f "$stamp" ]; then
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ ! -f "$j" ] || unzip -qo "$j" -d "$out"; done
    touch "$stamp"
  fi
  grep -qxF "$aar" <<<"$main" || continue
  if [ -d "$d/res" ]; then
    # aapt 1 rejects <id name=".."/> and a format on an android: attr
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*"[[:space:]]+(name="android:)#<attr \1#g' {} +
    res+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done < <(tr ':' '\n' <"$t/aar-test.txt")

# material refers to ids before declaring them: declare every @+id once, last in line
{
  echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_]+' src/main/res "$x"/*/res | sort -u |
    sed -E 's#@\+id/(.*)#<item type="id" name="\1"/>#'
  echo '</resources>'
} >"$x/ids/values/ids.xml"
res+=(-S "$x/ids/")

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${pkgs[*]}")
/usr/bin/aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" ${extra:+--extra-packages "$extra"} \
  -F "$x/r.ap_"
mv -f "$x/r.ap_" "$t/resources.ap_"

cat >"$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=cek.resi.ongkoskirim
EOF
