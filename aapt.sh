#!/bin/bash
# Run by pom.xml before compiling: unpacks the AARs that Maven copied to target/aar, puts their
# classes on the class path (target/classes), and runs Debian's aapt on src/main/res and theirs.
# It writes the AARs' R classes to target/r and the resource table Robolectric reads to target/app.apk.
set -e
cd target
rm -rf aar-x r && mkdir -p aar-x classes r
res=() pkgs=()
for aar in aar/*.aar; do
  dir=aar-x/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ ! -f "$jar" ] || unzip -qo "$jar" -d classes
  done
  [ -d "$dir/res" ] || continue
  # aapt 1 reads the id <id name="x"/> only as <item type="id" name="x"/>.
  find "$dir/res" -path '*/values*/*.xml' -exec sed -i 's/<id name=/<item type="id" name=/' {} +
  res+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")
  # androidx.browser's R is checked in.
  [ "$pkg" = androidx.browser ] || pkgs+=("$pkg")
done
IFS=:
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J r -F app.apk --extra-packages "${pkgs[*]}"
# The app's R is checked in.
rm r/com/elviza/javir3tics/R.java
