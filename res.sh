#!/usr/bin/env bash
# Links the app's resources with Debian's aapt (the Maven build runs this after unpacking the AARs):
# target/res.ap_ for Robolectric, R for the app and each AAR package, and the app's R.id and
# R.layout as the top-level classes kr.pelvara.common.R$id and R$layout that the bindings import.
set -e
cd "$(dirname "$0")"
gen=target/gen classes=target/classes
rm -rf $gen && mkdir -p $gen $classes
res=() pkgs=()
for file in target/aar/*.aar; do
  aar=${file%.aar}
  [ -d $aar ] || unzip -qo $file -d $aar
  [ -f $aar/classes.jar ] && unzip -qo $aar/classes.jar -d $classes
  [ -d $aar/res ] || continue
  # aapt v1 reads no <id name="x"/>, nor the ConstraintLayout attributes of some material layouts.
  find $aar/res -path '*/values*' -name '*.xml' -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} +
  find $aar/res -path '*/layout*' \( -name '*timepicker*' -o -name '*material_clock*' \) -delete
  grep -rl layout_constraint $aar/res --include='*.xml' | xargs -r rm
  res+=(-S $aar/res)
  pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $aar/AndroidManifest.xml))
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S stubs/paymentsdk/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $gen -F target/res.ap_
r=$gen/kr/pelvara/common
awk -v dir=$r '
  /^    public static final class (id|layout) \{/ { f = dir "/R$" $5 ".java"; print "package kr.pelvara.common;\npublic final class R$" $5 " {" > f; next }
  f && /^    }/ { print "}" > f; f = ""; next }
  f { print > f; next }
  { print }' $r/R.java > $r/R.tmp && mv $r/R.tmp $r/R.java
