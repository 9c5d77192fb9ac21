#!/usr/bin/env bash
# Puts the AARs on the class path and runs aapt (called by pom.xml).
#   build/aar.sh main TARGET FRAMEWORK_RES: unpacks TARGET/aars/*.aar, their classes into
#     TARGET/classes, and generates R for com.valtalia and every library package, plus TARGET/resources.ap_
#   build/aar.sh test TARGET: unpacks TARGET/test-aars/*.aar, their classes into TARGET/test-classes
set -e
mode=$1 t=$2
if [ "$mode" = test ]; then src=$t/test-aars out=$t/test-classes; else src=$t/aars out=$t/classes; fi
mkdir -p "$out" "$t/generated-sources/r"
res=(-S src/main/res) pkgs=()
for a in "$src"/*.aar; do
    [ -e "$a" ] || continue
    d=$t/aar/$(basename "$a" .aar)
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$out" -x "META-INF/*" || [ $? = 11 ]; fi
    if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
[ "$mode" = test ] && exit 0
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -I "$3" \
    -J "$t/generated-sources/r" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$t/resources.ap_"
