#!/usr/bin/env bash
# Run by the build, as Maven cannot resolve AndroidX AARs: fetches them, unpacks their classes and
# links their resources and the app's with aapt2 into R classes and Robolectric's resource apk.
set -e
top=$PWD out=target/aar
[ -f $out/app.ap_ ] && exit 0
rm -rf $out && mkdir -p $out/res $out/x target/classes/com/android/tools
while read g v names; do for a in $names; do t=aar; [ $a = ${a%:jar} ] || t=jar
  items+="<artifactItem><groupId>$g</groupId><artifactId>${a%:jar}</artifactId><version>$v</version><type>$t</type></artifactItem>"
done; done <<LIST
androidx.activity 1.10.1 activity activity-compose
androidx.arch.core 2.2.0 core-runtime core-common:jar
androidx.collection 1.4.4 collection-jvm:jar
androidx.compose.animation 1.7.6 animation-android animation-core-android
androidx.compose.foundation 1.7.6 foundation-android foundation-layout-android
androidx.compose.material 1.7.6 material-ripple-android
androidx.compose.runtime 1.7.6 runtime-android runtime-saveable-android
androidx.compose.ui 1.7.6 ui-android ui-geometry-android ui-graphics-android ui-text-android ui-unit-android ui-util-android ui-test-android ui-test-junit4-android
androidx.compose.material3 1.3.1 material3-android
androidx.core 1.13.1 core core-ktx
androidx.customview 1.0.0 customview-poolingcontainer
androidx.documentfile 1.0.1 documentfile
androidx.emoji2 1.3.0 emoji2
androidx.lifecycle 2.8.7 lifecycle-common-jvm:jar lifecycle-runtime-android lifecycle-runtime-compose-android lifecycle-viewmodel-android lifecycle-viewmodel-compose-android lifecycle-viewmodel-savedstate
androidx.savedstate 1.2.1 savedstate
androidx.tracing 1.1.0 tracing
androidx.test 1.7.0 core
androidx.test 1.8.0 monitor
androidx.test.espresso 3.7.0 espresso-core espresso-idling-resource
androidx.test.ext 1.3.0 junit
LIST
echo "<project><modelVersion>4.0.0</modelVersion><groupId>aar</groupId><artifactId>aar</artifactId><version>1</version>
<build><plugins><plugin><artifactId>maven-dependency-plugin</artifactId><version>3.8.1</version><configuration>
<outputDirectory>lib</outputDirectory><artifactItems>$items</artifactItems></configuration></plugin></plugins></build></project>" > $out/pom.xml
mvn -q -f $out/pom.xml dependency:copy
cd $out
for f in lib/*.jar; do unzip -qo $f -d $top/target/classes; done
for f in lib/*.aar; do
  d=x/$(basename $f .aar); unzip -qo $f -d $d; unzip -qo $d/classes.jar -d $top/target/classes
  packages+=$(sed -n 's/.*package="\([^"]*\)".*/\1:/p' $d/AndroidManifest.xml)
  if [ -d $d/res ]; then sed -i '/android:lStar/d' $d/res/values/values.xml 2>/dev/null || true
    aapt2 compile --dir $d/res -o res/$(basename $d).zip; fi
done
aapt2 compile --dir $top/src/main/res -o app.zip
aapt2 link -I /usr/share/android-framework-res/framework-res.apk --manifest $top/src/main/AndroidManifest.xml \
  --java gen --extra-packages ${packages%:} --auto-add-overlay $(printf -- '-R %s ' res/*.zip) app.zip -o app.ap_
javac -d $top/target/classes $(find gen -name R.java)
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' $top/$out/app.ap_ $top/src/main/AndroidManifest.xml \
  > $top/target/classes/com/android/tools/test_config.properties
