#!/bin/sh
# Unpacks the AAR libraries and links the resources with Debian's aapt: R classes, R2 for the chat SDK
# and target/resources.ap_. The hand-written R classes of the first commit stay; aapt writes none for
# their packages, and res/values/public.xml pins the ids of theirs that the code uses.
set -e
T=target
rm -rf $T/aar; mkdir -p $T/aar $T/classes $T/generated-sources/r
RES="-S src/main/res"; PKGS="com.lorbelia.view:com.lorbelia.framework:com.galtador.chatsdk"
for f in $T/aars/*.aar; do
  n=$(basename "$f" .aar); d=$T/aar/$n
  mkdir -p $d; (cd $d && unzip -q -o "$OLDPWD/$f")
  [ -f $d/classes.jar ] && (cd $T/classes && unzip -qq -o "$OLDPWD/$d/classes.jar" -x 'META-INF/*' || [ $? = 11 ])
  for j in $d/libs/*.jar; do [ -f "$j" ] && (cd $T/classes && unzip -qq -o "$OLDPWD/$j" -x 'META-INF/*' || [ $? = 11 ]); done
  if [ -d $d/res ] && [ -n "$(ls $d/res)" ]; then
    RES="$RES -S $d/res"
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
  fi
done
A=""; [ -d src/main/assets ] && A="-A src/main/assets"
aapt package -f -m --debug-mode --auto-add-overlay -M src/main/AndroidManifest.xml $RES $A \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$PKGS" -J $T/generated-sources/r -F $T/resources.ap_
R=$T/generated-sources/r/com/galtador/chatsdk
sed 's/public final class R {/public final class R2 {/' $R/R.java > $R/R2.java
