#!/usr/bin/env bash
# Run by Maven (antrun, generate-sources): unpacks the AARs that the dependency plugin copied to
# target/aar, puts their classes on the class paths (target/classes), makes R for the app,
# io.rong.imkit and every library with Debian's aapt, and the stand-in server's key store.
set -euo pipefail
t=target; res=(); pkgs=io.rong.imkit
for aar in $t/aar/*.aar; do
  d=${aar%.aar}; rm -rf "$d"; unzip -q -o "$aar" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -d $t/classes; fi
  if [ -d "$d/res" ]; then
    # aapt 10 reads neither android:lStar nor the <id name=".."/> shorthand
    find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -e '/<attr name="android:lStar"/d' \
      -e 's#<id name="\([^"]*\)"[ ]*/>#<item type="id" name="\1"/>#g' {} +
    res+=(-S "$d/res")
    pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  fi
done
mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$pkgs" \
  -J $t/generated-sources/r -F $t/resources.ap_
if [ ! -f $t/appserver.p12 ]; then
  keytool -genkeypair -keystore $t/appserver.p12 -storetype PKCS12 -storepass changeit -alias appserver \
    -keyalg RSA -validity 3650 -dname CN=app.example -ext SAN=dns:app.example,dns:api.example
fi
