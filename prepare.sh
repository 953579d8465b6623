# Run by the build before compiling. Maven puts no AAR on a class path: unpack each AAR's classes
# into target/classes, and let Debian's aapt link the app's resources with theirs and write R for
# the app and every AAR package. The tests start the service stand-in, compiled here.
set -e
cd target
mkdir -p r classes
packages=
resources=
for aar in aar/*.aar; do
    dir=${aar%.aar}
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d classes; fi
    if [ -d "$dir/res" ]; then resources="$resources -S $dir/res"; fi
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
done
aapt package -f -m -J r -F app.apk -M ../src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res $resources \
    --auto-add-overlay --extra-packages "${packages#:}"
javac -nowarn -d classes $(find r -name R.java)
javac -nowarn -d test-classes ../stubs/ServiceStub.java
