#!/usr/bin/env bash
# Build step (generate-sources): 1. the compiled source tree, 2. the Android resources and R.
# 1. target/generated-sources/app, the one source root, holds links to every file of src/main/java and stubs/
#    but those that build/not-compiled.txt leaves out.
# 2. Unpacks the AARs copied by maven-dependency-plugin (their jars go to the class path),
#    links src/main/res and the AARs' res with aapt2 into target/android/resources.ap_ and R.java (in the source root).
set -euo pipefail
: "${BASEDIR:?}" "${TARGET:?}" "${APP_PACKAGE:?}"
cd "$BASEDIR"

mapfile -t patterns < <(sed -e 's/#.*//' -e 's/[[:space:]]*$//' build/not-compiled.txt | grep -v '^$')
out="$TARGET/generated-sources/app"
rm -rf "$out"; mkdir -p "$out"
n=0
for root in src/main/java stubs; do
  [ -d "$root" ] || continue
  while IFS= read -r -d '' f; do
    rel="${f#$root/}"
    skip=0  # the last matching pattern decides; "!pattern" takes a file back in
    for p in "${patterns[@]}"; do
      if [[ "$p" == '!'* ]]; then [[ "$rel" == ${p#!} ]] && skip=0; else [[ "$rel" == $p ]] && skip=1; fi
    done
    [ $skip = 1 ] && continue
    mkdir -p "$out/$(dirname "$rel")"
    ln -s "$BASEDIR/$f" "$out/$rel"; n=$((n+1))
  done < <(find "$root" -type f \( -name '*.java' -o -name '*.kt' \) -print0)
done
echo "prepare.sh: $n source files compiled, the rest left out by build/not-compiled.txt"

command -v aapt2 >/dev/null || { echo "prepare.sh: aapt2 missing (apt-get install aapt)" >&2; exit 1; }
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
[ -f "$FRAMEWORK" ] || { echo "prepare.sh: $FRAMEWORK missing (apt-get install android-framework-res)" >&2; exit 1; }
A="$TARGET/android"; rm -rf "$A"; mkdir -p "$A/flat" "$A/aar" "$TARGET/classes" "$TARGET/test-classes"
flats=(); pkgs=()
for scope in main test; do
  dest=$TARGET/classes; [ $scope = test ] && dest=$TARGET/test-classes
  for aar in "$TARGET"/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar); d="$A/aar/$name"
    unzip -qo "$aar" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$dest" -x 'META-INF/*'; done
    # Kotlin finds an AAR's top-level functions (e.g. lifecycleScope) through its META-INF/*.kotlin_module
    for j in "$d/classes.jar"; do [ -f "$j" ] && { unzip -qo "$j" 'META-INF/*.kotlin_module' -d "$dest" 2>/dev/null || true; }; done
    if [ $scope = main ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      aapt2 compile --legacy --dir "$d/res" -o "$A/flat/$name.flata"; flats+=(-R "$A/flat/$name.flata")
    fi
    if [ $scope = main ] && [ -s "$d/R.txt" ]; then
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
done
aapt2 compile --dir src/main/res -o "$A/flat/app.flata"
extra=$(IFS=:; echo "${pkgs[*]}${EXTRA_PACKAGES:+:$EXTRA_PACKAGES}")
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt2 link -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml --auto-add-overlay "${flats[@]}" -R "$A/flat/app.flata" \
  "${assets[@]}" --custom-package "$APP_PACKAGE" --extra-packages "$extra" --java "$out" -o "$A/resources.ap_"
cp src/main/AndroidManifest.xml "$A/AndroidManifest.xml"; mkdir -p "$A/assets"
[ -d src/main/assets ] && cp -r src/main/assets/. "$A/assets/"
echo "prepare.sh: linked $(( ${#flats[@]} / 2 + 1 )) resource sets, R for $APP_PACKAGE + ${#pkgs[@]} library packages + '$EXTRA_PACKAGES'"
