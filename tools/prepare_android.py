#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml).

Maven puts no AAR on a class path, and there is no Android SDK here, so this step does the
Android part of the build:
  1. takes the classes.jar (and libs/*.jar) of every AAR that Maven resolved into target/classes
     (test-only AARs into target/test-classes);
  2. copies each AAR's res/ with the few rewrites that Debian's aapt (v1) needs for aapt2-era XML;
  3. runs aapt over src/main/AndroidManifest.xml, src/main/res, src/main/assets and the libraries'
     res: it writes R for com.belririo.ergosportive and target/resources.ap_;
  4. writes one R class per library package, holding the symbols of that AAR's R.txt with the
     app's final ids;
  5. writes the test_config.properties through which Robolectric finds the manifest and resources.
Usage: prepare_android.py <framework-res.apk>
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, 'target')
APP_PACKAGE = 'com.belririo.ergosportive'
MANIFEST = os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')
APP_RES = os.path.join(ROOT, 'src', 'main', 'res')
APP_ASSETS = os.path.join(ROOT, 'src', 'main', 'assets')
GEN = os.path.join(TARGET, 'generated-sources', 'r')
AAR_DIR = os.path.join(TARGET, 'aar')


def read_list(name):
    path = os.path.join(TARGET, name)
    if not os.path.exists(path):
        return []
    text = open(path).read().strip()
    return [p for p in text.split(os.pathsep) if p]


def unpack(aar, classes_dir):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(AAR_DIR, name)
    stamp = os.path.join(out, '.done')
    if not os.path.exists(stamp):
        shutil.rmtree(out, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        os.makedirs(classes_dir, exist_ok=True)
        jars = [os.path.join(out, 'classes.jar')]
        libs = os.path.join(out, 'libs')
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith('.jar')]
        for jar in jars:
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    for entry in z.namelist():
                        if entry.endswith(('.class', '.kotlin_module')) or entry.startswith('META-INF/services/') \
                                or not (entry.endswith('/') or entry.startswith('META-INF/')):
                            z.extract(entry, classes_dir)
                            if entry.endswith('.class'):
                                jetify(os.path.join(classes_dir, entry))
        fix_res(out)
        open(stamp, 'w').close()
    return out


# Design Support Library names SmartRefreshLayout 2.1.0 still uses (in DesignUtil), and their
# AndroidX names: the app's Gradle build runs Jetifier over such libraries; without it the JVM's
# verifier rejects the class, as that library is not here.
JETIFIER = [
    (b'android/support/design/widget/AppBarLayout', b'com/google/android/material/appbar/AppBarLayout'),
    (b'android/support/design/widget/CoordinatorLayout', b'androidx/coordinatorlayout/widget/CoordinatorLayout'),
]


def jetify(path):
    """Rewrites the Design Support Library names in a class file's constant pool to their AndroidX names."""
    data = open(path, 'rb').read()
    if b'android/support/design/' not in data:
        return
    out = bytearray(data[:10])
    count = int.from_bytes(data[8:10], 'big')
    pos, i = 10, 1
    sizes = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}
    while i < count:
        tag = data[pos]
        if tag == 1:
            length = int.from_bytes(data[pos + 1:pos + 3], 'big')
            text = data[pos + 3:pos + 3 + length]
            for old, new in JETIFIER:
                text = text.replace(old, new)
            out += bytes([1]) + len(text).to_bytes(2, 'big') + text
            pos += 3 + length
        else:
            size = sizes[tag]
            out += data[pos:pos + 1 + size]
            pos += 1 + size
        i += 2 if tag in (5, 6) else 1
    out += data[pos:]
    open(path, 'wb').write(bytes(out))


def fix_res(out):
    """Rewrites the aapt2-era syntax that aapt v1 rejects, in place."""
    res = os.path.join(out, 'res')
    if not os.path.isdir(res):
        return
    for folder in os.listdir(res):
        m = re.search(r'-v(\d+)$', folder)
        if m and int(m.group(1)) > 29:
            shutil.rmtree(os.path.join(res, folder))
            continue
        for f in os.listdir(os.path.join(res, folder)):
            if not f.endswith('.xml'):
                continue
            path = os.path.join(res, folder, f)
            text = open(path, encoding='utf-8').read()
            new = text
            if folder.startswith('values'):
                new = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
                new = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', new)
                new = re.sub(r'(<attr\s+name="android:[^"]+")\s+format="[^"]*"', r'\1', new)
                new = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r'<attr \1', new)
                new = re.sub(r'<dimen\s+name="([^"]+)">([^<]*%)</dimen>',
                             r'<item type="dimen" format="fraction" name="\1">\2</item>', new)
            else:
                new = new.replace('"@id/', '"@+id/')
            if new != text:
                open(path, 'w', encoding='utf-8').write(new)


def package_of(out):
    manifest = os.path.join(out, 'AndroidManifest.xml')
    if not os.path.exists(manifest):
        return None
    m = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8', errors='replace').read())
    return m.group(1) if m else None


def read_symbols(path):
    """R.txt lines: '<java type> <res type> <name> <value>'."""
    symbols = {}
    for line in open(path, encoding='utf-8'):
        parts = line.split(' ', 3)
        if len(parts) == 4:
            symbols[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return symbols


def write_library_r(package, lib_symbols, app_symbols):
    lines = ['package %s;' % package, '', 'public final class R {']
    by_type = {}
    for (rtype, name) in lib_symbols:
        if (rtype, name) in app_symbols:
            by_type.setdefault(rtype, []).append(name)
    for rtype in sorted(by_type):
        lines.append('    public static final class %s {' % rtype)
        for name in sorted(by_type[rtype]):
            jtype, value = app_symbols[(rtype, name)]
            if jtype == 'int[]':
                lines.append('        public static final int[] %s = %s;' % (name, value))
            else:
                lines.append('        public static final int %s = %s;' % (name, value))
        lines.append('    }')
    lines.append('}')
    path = os.path.join(GEN, *package.split('.'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, 'w').write('\n'.join(lines) + '\n')


def main():
    framework = sys.argv[1]
    libs = []
    main_aars = read_list('aars-main.txt')
    for aar in main_aars:
        libs.append(unpack(aar, os.path.join(TARGET, 'classes')))
    for aar in read_list('aars-test.txt'):
        if aar not in main_aars:
            unpack(aar, os.path.join(TARGET, 'test-classes'))

    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    symbols_dir = os.path.join(TARGET, 'r-symbols')
    os.makedirs(symbols_dir, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', MANIFEST, '-I', framework, '-J', GEN, '-F', os.path.join(TARGET, 'resources.ap_'),
           '--output-text-symbols', symbols_dir]
    if os.path.isdir(APP_RES):
        cmd += ['-S', APP_RES]
    for out in libs:
        if os.path.isdir(os.path.join(out, 'res')):
            cmd += ['-S', os.path.join(out, 'res')]
    if os.path.isdir(APP_ASSETS):
        cmd += ['-A', APP_ASSETS]
    subprocess.run(cmd, check=True)

    app_symbols = read_symbols(os.path.join(symbols_dir, 'R.txt'))
    by_package = {}
    for out in libs:
        package = package_of(out)
        rtxt = os.path.join(out, 'R.txt')
        if package and package != APP_PACKAGE and os.path.exists(rtxt):
            by_package.setdefault(package, {}).update(read_symbols(rtxt))
    for package, lib_symbols in by_package.items():
        write_library_r(package, lib_symbols, app_symbols)

    config = os.path.join(TARGET, 'test-classes', 'com', 'android', 'tools', 'test_config.properties')
    os.makedirs(os.path.dirname(config), exist_ok=True)
    open(config, 'w').write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n'
                            % (MANIFEST, os.path.join(TARGET, 'resources.ap_'), APP_PACKAGE))


if __name__ == '__main__':
    main()
