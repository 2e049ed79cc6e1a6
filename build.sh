#!/bin/sh
# Builds the resource table and classes, then checks them against BuildConfig and R.
set -e
j=src/main/java/com/selvitia/app
rm -rf target && mkdir -p target/classes
aapt package -f -M src/main/AndroidManifest.xml -S src/main/res \
  -I /usr/share/android-framework-res/framework-res.apk -J target -F target/app.apk
javac -d target/classes $j/*.java
p=0 f=0
check() { if [ "$2" = "$3" ]; then p=$((p+1)); else f=$((f+1)); echo "FAIL $1: $2 != $3"; fi; }
bc() { javap -constants -cp target/classes com.selvitia.app.BuildConfig | sed -n "s/.* $1 = \"*\([^\";]*\).*/\1/p"; }
check badging "$(aapt dump badging target/app.apk | grep -o "^package: [^ ]* [^ ]* [^ ]*")" \
  "package: name='$(bc APPLICATION_ID)' versionCode='$(bc VERSION_CODE)' versionName='$(bc VERSION_NAME)'"
ids() { grep -o '[a-zA-Z_]* *= *0x[0-9a-f]*' $1 | tr -d ' ' | sort; }
check ids "$(ids target/R.java)" "$(ids $j/R.java)"
echo "$p passed, $f failed"
[ $f = 0 ]
