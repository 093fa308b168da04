#!/usr/bin/env python3
"""Build step (generate-sources): turns the copied AARs into what javac, kotlinc, aapt and Robolectric read.

usage: android_resources.py PROJECT_DIR AAR_DIR

- unpacks each AAR's classes.jar and libs/*.jar into target/classes (keeping META-INF/*.kotlin_module);
- copies each AAR's res/ into target/aar-res/<name>, rewritten into what Debian's aapt (v1, API 29 framework) accepts;
- pins the committed R.java's ids (public.xml, ids.xml) so that aapt gives every resource the committed value;
- runs aapt: target/resources.ap_ and the library R classes in target/generated-sources/aapt;
- writes com/android/tools/test_config.properties for Robolectric.
"""
import glob
import io
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'ai.dorlavia.chatai'
MAX_API = 29


def framework_attrs():
    out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r'android:attr/(\w+): flags=0x4', out))


def unpack_classes(aar, classes_dir):
    with zipfile.ZipFile(aar) as z:
        jars = [n for n in z.namelist() if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar'))]
        for name in jars:
            with zipfile.ZipFile(io.BytesIO(z.read(name))) as jar:
                for entry in jar.namelist():
                    if entry.endswith('/'):
                        continue
                    if entry.startswith('META-INF/') and not entry.endswith('.kotlin_module'):
                        continue
                    target = os.path.join(classes_dir, entry)
                    os.makedirs(os.path.dirname(target), exist_ok=True)
                    with open(target, 'wb') as f:
                        f.write(jar.read(entry))
        manifest = z.read('AndroidManifest.xml').decode('utf-8')
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        has_res = any(n.startswith('res/') and not n.endswith('/') for n in z.namelist())
        if has_res:
            z.extractall(os.path.dirname(classes_dir) + '/aar-unpacked/' + os.path.basename(aar)[:-4],
                         [n for n in z.namelist() if n.startswith('res/')])
    return package, has_res


def too_new(folder):
    m = re.search(r'-v(\d+)$', folder)
    return m is not None and int(m.group(1)) > MAX_API


class Rewriter:
    def __init__(self, attrs):
        self.attrs = attrs
        self.declared = {}  # android_X -> format, declared once in target/generated-res
        self.macros = {}

    def collect_macros(self, res_dir):
        for path in glob.glob(res_dir + '/values*/*.xml'):
            text = open(path, encoding='utf-8').read()
            for name, value in re.findall(r'<macro name="([^"]+)">(.*?)</macro>', text, re.S):
                self.macros[name] = value.strip()

    def values(self, text):
        text = re.sub(r'\s*<macro name="[^"]+">.*?</macro>', '', text, flags=re.S)
        text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', text)
        def styleable_attr(m):
            name = m.group(2)
            if name in self.attrs:
                return re.sub(r'\s+format="[^"]*"', '', m.group(0))
            fmt = re.search(r'format="([^"]+)"', m.group(0))
            self.declared.setdefault('android_' + name, fmt.group(1) if fmt else 'reference')
            return '<attr name="android_%s"%s' % (name, m.group(4))
        text = re.sub(r'<attr\b([^>]*)name="android:(\w+)"([^>/]*)(/?>)', styleable_attr, text)

        def style_item(m):
            return m.group(0) if m.group(1) in self.attrs else ''
        text = re.sub(r'\s*<item name="android:(\w+)"[^>]*>.*?</item>', style_item, text, flags=re.S)
        return text

    def xml(self, text, layout):
        if layout:
            text = text.replace('"@id/', '"@+id/')

        def attribute(m):
            return m.group(0) if m.group(1) in self.attrs else ''
        return re.sub(r'\s+android:(\w+)="[^"]*"', attribute, text)

    def inline(self, text):
        return re.sub(r'@macro/(\w+)', lambda m: self.macros.get(m.group(1), m.group(0)), text)


def rewrite_res(src, dst, rw):
    rw.collect_macros(src)
    for folder in sorted(os.listdir(src)):
        if too_new(folder):
            continue
        os.makedirs(os.path.join(dst, folder), exist_ok=True)
        for name in os.listdir(os.path.join(src, folder)):
            source = os.path.join(src, folder, name)
            target = os.path.join(dst, folder, name)
            if not name.endswith('.xml'):
                shutil.copyfile(source, target)
                continue
            text = rw.inline(open(source, encoding='utf-8').read())
            if folder.startswith('values'):
                text = rw.values(text)
            else:
                text = rw.xml(text, folder.startswith('layout'))
            with open(target, 'w', encoding='utf-8') as f:
                f.write(text)


def committed_ids(r_java):
    entries, kind = [], None
    for line in open(r_java, encoding='utf-8'):
        m = re.search(r'static final class (\w+)', line)
        if m:
            kind = m.group(1)
        m = re.search(r'int (\w+) = (0x[0-9a-fA-F]+);', line)
        if m:
            entries.append((kind, m.group(1), m.group(2)))
    return entries


def app_resources(res_dir):
    """(type, name) of each resource that src/main/res holds."""
    found = set()
    for folder in os.listdir(res_dir):
        kind = folder.split('-')[0]
        for name in os.listdir(os.path.join(res_dir, folder)):
            path = os.path.join(res_dir, folder, name)
            if kind != 'values':
                found.add((kind, name.split('.')[0]))
                continue
            text = open(path, encoding='utf-8').read()
            for tag, item_type, res_name in re.findall(
                    r'<(string|color|style|array|string-array|integer-array|dimen|bool|integer|item)'
                    r'(?:\s+type="(\w+)")?\s+name="([^"]+)"', text):
                tag = item_type or {'string-array': 'array', 'integer-array': 'array'}.get(tag, tag)
                found.add((tag, res_name.replace('.', '_')))
            for style in re.findall(r'<style name="([^"]+)"', text):
                found.add(('style', style.replace('.', '_')))
    return found


def pins(project, out_dir):
    entries = committed_ids(os.path.join(project, 'src/main/java/ai/dorlavia/chatai/R.java'))
    res_dir = os.path.join(project, 'src/main/res')
    present = app_resources(res_dir)
    styles = {}
    for path in glob.glob(res_dir + '/values*/*.xml'):
        for style in re.findall(r'<style name="([^"]+)"', open(path, encoding='utf-8').read()):
            styles[style.replace('.', '_')] = style
    public, ids = [], []
    for kind, name, value in entries:
        if kind == 'id':
            ids.append('    <item type="id" name="%s"/>' % name)
            public.append('    <public type="id" name="%s" id="%s"/>' % (name, value))
        elif (kind, name) in present:
            public.append('    <public type="%s" name="%s" id="%s"/>' % (kind, styles.get(name, name), value))
    os.makedirs(os.path.join(out_dir, 'values'), exist_ok=True)
    with open(os.path.join(out_dir, 'values/public.xml'), 'w') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s\n</resources>\n' % '\n'.join(public))
    with open(os.path.join(out_dir, 'values/ids.xml'), 'w') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s\n</resources>\n' % '\n'.join(ids))


def main():
    project, aar_dir = sys.argv[1], sys.argv[2]
    target = os.path.join(project, 'target')
    classes = os.path.join(target, 'classes')
    gen = os.path.join(target, 'generated-sources/aapt')
    pinned = os.path.join(target, 'generated-res')
    for d in (gen, pinned, os.path.join(target, 'aar-res'), os.path.join(target, 'aar-unpacked')):
        shutil.rmtree(d, ignore_errors=True)
    os.makedirs(classes, exist_ok=True)
    os.makedirs(gen)

    rw = Rewriter(framework_attrs())
    packages, res_dirs = [], []
    for aar in sorted(glob.glob(aar_dir + '/*.aar')):
        package, has_res = unpack_classes(aar, classes)
        packages.append(package)
        if has_res:
            name = os.path.basename(aar)[:-4]
            dst = os.path.join(target, 'aar-res', name)
            rewrite_res(os.path.join(target, 'aar-unpacked', name, 'res'), dst, rw)
            res_dirs.append(dst)

    pins(project, pinned)
    with open(os.path.join(pinned, 'values/android_attrs.xml'), 'w') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s\n</resources>\n' % '\n'.join(
            '    <attr name="%s" format="%s"/>' % kv for kv in sorted(rw.declared.items())))

    # Material first: where two libraries define one resource, the left-most -S wins.
    res_dirs.sort(key=lambda d: (0 if 'material' in d else 1, d))
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--non-constant-id',
           '-M', os.path.join(project, 'src/main/AndroidManifest.xml'),
           '-S', pinned, '-S', os.path.join(project, 'src/main/res')]
    for d in res_dirs:
        cmd += ['-S', d]
    cmd += ['-I', FRAMEWORK, '-J', gen, '-F', os.path.join(target, 'resources.ap_'),
            '--extra-packages', ':'.join(sorted(set(packages) - {APP_PACKAGE}))]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stderr)
        sys.exit(result.returncode)
    os.remove(os.path.join(gen, APP_PACKAGE.replace('.', '/'), 'R.java'))

    config = os.path.join(target, 'test-classes/com/android/tools/test_config.properties')
    os.makedirs(os.path.dirname(config), exist_ok=True)
    with open(config, 'w') as f:
        f.write('android_resource_apk=%s\n' % os.path.join(target, 'resources.ap_'))
        f.write('android_merged_manifest=%s\n' % os.path.join(project, 'src/main/AndroidManifest.xml'))
        f.write('android_custom_package=%s\n' % APP_PACKAGE)


if __name__ == '__main__':
    main()
