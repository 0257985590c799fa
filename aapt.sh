#!/usr/bin/env bash
# Unpacks every AAR that Maven copied to <target>/aars: its classes go onto the main class path
# (the test-only AARs onto the test class path), its res/ is linked with the app's by Debian's aapt,
# which writes R for the app and for each library package, and the resource package Robolectric reads.
set -euo pipefail
framework=$1 target=${2:-target}
cd "$(dirname "$0")"
out=$target/aar
rm -rf "$out" && mkdir -p "$out" "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res=() packages=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$out/$name"
  case "$name" in monitor|espresso-idling-resource) classes=$target/test-classes ;; *) classes=$target/classes ;; esac
  for jar in "$out/$name"/classes.jar "$out/$name"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
  done
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/$name/AndroidManifest.xml" | head -n 1)")
  # material's res must come before appcompat's
  if [ -d "$out/$name/res" ]; then
    if [ "$name" = material ]; then res=(-S "$out/$name/res" "${res[@]}"); else res+=(-S "$out/$name/res"); fi
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" -A src/main/assets --extra-packages "$extra" -I "$framework" \
  -F "$target/resources.ap_"
