#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml).

Maven resolves the Android libraries (AARs, one apklib) but cannot put them on a class path, so this:
1. unzips each AAR's classes.jar and libs/*.jar into target/classes (test AARs into target/test-classes)
   and keeps its res/ for aapt;
2. unpacks ViewPagerIndicator's apklib sources (moved to androidx like the app's) into a source root;
3. links src/main/res with the libraries' res through Debian's aapt into R.java for the app and each
   library package, and the resource apk Robolectric reads;
4. compiles the native gimbal codec src/main/c into target/native/libmsacode.so;
5. writes Robolectric's test_config.properties.
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.abspath(sys.argv[1]) if len(sys.argv) > 1 else os.path.join(ROOT, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
VPI_KEEP = ('CirclePageIndicator.java', 'PageIndicator.java')
VPI_IMPORTS = [(r'android\.support\.v4\.view\.(MotionEventCompat|ViewConfigurationCompat)', r'androidx.core.view.\1'),
               (r'android\.support\.v4\.view\.(PagerAdapter|ViewPager)', r'androidx.viewpager.widget.\1')]


def listed(name):
    path = os.path.join(T, name)
    if not os.path.exists(path):
        return []
    return [p for p in open(path).read().strip().split(os.pathsep) if p]


def unpack_jar(data, dest):
    with zipfile.ZipFile(__import__('io').BytesIO(data)) as jar:
        for n in jar.namelist():
            if not n.endswith('/') and not n.startswith('META-INF/'):
                jar.extract(n, dest)


def unpack_aar(aar, classes, resdir):
    """Returns the AAR's package when its R.txt is non-empty."""
    with zipfile.ZipFile(aar) as z:
        names = z.namelist()
        for n in names:
            if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar')):
                unpack_jar(z.read(n), classes)
        if any(n.startswith('res/') and not n.endswith('/') for n in names):
            for n in names:
                if n.startswith('res/') and not n.endswith('/'):
                    z.extract(n, resdir)
        manifest = z.read('AndroidManifest.xml').decode('utf-8', 'replace')
        rtxt = z.read('R.txt').decode() if 'R.txt' in names else ''
    if rtxt.strip():
        return re.search(r'package="([^"]+)"', manifest).group(1)
    return None


def unpack_apklib(apklib, srcdir, resdir):
    with zipfile.ZipFile(apklib) as z:
        for n in z.namelist():
            if n.startswith('res/') and not n.endswith('/'):
                z.extract(n, resdir)
            elif n.startswith('src/') and os.path.basename(n) in VPI_KEEP:
                text = z.read(n).decode()
                for old, new in VPI_IMPORTS:
                    text = re.sub(old, new, text)
                out = os.path.join(srcdir, n[len('src/'):])
                os.makedirs(os.path.dirname(out), exist_ok=True)
                open(out, 'w').write(text)
        manifest = z.read('AndroidManifest.xml').decode()
    return re.search(r'package="([^"]+)"', manifest).group(1)


def main():
    classes = os.path.join(T, 'classes')
    test_classes = os.path.join(T, 'test-classes')
    libres = os.path.join(T, 'aar-res')
    apklib_src = os.path.join(T, 'generated-sources', 'apklib')
    for d in (libres, apklib_src):
        shutil.rmtree(d, ignore_errors=True)
    res_dirs, packages = [], []
    for i, lib in enumerate(listed('aars-main.txt')):
        dest = os.path.join(libres, str(i))
        pkg = unpack_apklib(lib, apklib_src, dest) if lib.endswith('.apklib') else unpack_aar(lib, classes, dest)
        if os.path.isdir(os.path.join(dest, 'res')):
            res_dirs.append(os.path.join(dest, 'res'))
        if pkg:
            packages.append(pkg)
    for lib in listed('aars-test.txt'):
        unpack_aar(lib, test_classes, os.path.join(T, 'aar-test-res'))
    # The camera code's own resource package.
    packages.append('com.msageek.cameralibrary')

    gen = os.path.join(T, 'generated-sources', 'aapt')
    os.makedirs(gen, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-crunch',
           '-M', os.path.join(ROOT, 'src/main/AndroidManifest.xml'), '-I', FRAMEWORK,
           '-S', os.path.join(ROOT, 'src/main/res')]
    for r in res_dirs:
        cmd += ['-S', r]
    assets = os.path.join(ROOT, 'src/main/assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['--extra-packages', ':'.join(dict.fromkeys(packages)), '-J', gen, '-F', os.path.join(T, 'weifeng.ap_')]
    subprocess.run(cmd, check=True)

    native = os.path.join(T, 'native')
    os.makedirs(native, exist_ok=True)
    csrc = os.path.join(ROOT, 'src/main/c')
    cfiles = sorted(os.path.join(csrc, f) for f in os.listdir(csrc) if f.endswith('.c')) if os.path.isdir(csrc) else []
    if cfiles:
        subprocess.run(['gcc', '-shared', '-fPIC', '-O2', '-Wall', '-o', os.path.join(native, 'libmsacode.so')] + cfiles,
                       check=True)

    conf = os.path.join(test_classes, 'com', 'android', 'tools')
    os.makedirs(conf, exist_ok=True)
    with open(os.path.join(conf, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % os.path.join(ROOT, 'src/main/AndroidManifest.xml'))
        f.write('android_resource_apk=%s\n' % os.path.join(T, 'weifeng.ap_'))
        f.write('android_custom_package=com.belsavex.weifeng\n')


if __name__ == '__main__':
    sys.exit(main())
