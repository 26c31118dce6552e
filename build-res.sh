#!/usr/bin/env bash
# Builds the app's resources with Debian's aapt (run by Maven in generate-sources).
# Unpacks each AAR that Maven copied to target/aar, puts its classes into target/classes,
# makes R for the app and every library and the resource APK, and tells Robolectric where it is.
set -e
cd "$(dirname "$0")/target"
rm -rf aar-x r && mkdir -p aar-x r classes/com/android/tools
res=() pkgs=()
for a in aar/*.aar; do
	d=aar-x/$(basename "$a" .aar)
	unzip -qo "$a" -d "$d"
	for j in "$d"/classes.jar "$d"/libs/*.jar; do
		if [ -f "$j" ]; then unzip -qo "$j" -d classes -x 'META-INF/*'; fi
	done
	if [ -d "$d/res" ]; then
		# aapt v1 rejects the short form <id name="x"/>
		find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's/<id name="([^"]*)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
		res+=(-S "$d/res")
		pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
	fi
done
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
	-M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
	--extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J r -F app.apk
javac -nowarn -d classes $(find r -name R.java)
echo "android_resource_apk=$PWD/app.apk" > classes/com/android/tools/test_config.properties
