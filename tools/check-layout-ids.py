#!/usr/bin/env python3
"""Checks that the views the code looks up are in the layouts that it inflates, as classes that
its casts and field types accept.

For each source file under src/main/java it reads the ids that the file finds (findViewById,
view bindings' findChildViewById, ButterKnife's findRequiredView(AsType), BaseViewHolder's
getView/setText/setImageResource, addChildClickViewIds) with the type the code gives them, and
the layouts that the file names (R.layout.x; a ButterKnife *_ViewBinding reads its target's; a
file naming none reads its superclass's). An id none of those layouts holds is MISSING; one held
as a class that the code's type does not accept is TYPE. Types are compared on the compiled
classes: run `mvn -o test-compile` and
`mvn -o dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test` first.
    python3 tools/check-layout-ids.py [-v]    (-v: also lookups in files that name no layout)
"""
import glob, os, re, subprocess, sys, tempfile

ROOT = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..')
RES = os.path.join(ROOT, 'src/main/res/layout')
SRC = os.path.join(ROOT, 'src/main/java')
VERBOSE = '-v' in sys.argv

# ids of the frames that libraries wrap a layout in (a BottomSheetDialog's sheet)
FRAME = {'design_bottom_sheet'}
TAG = re.compile(r'<([A-Za-z][\w.]*)((?:[^<>"]|"[^"]*")*?)/?>', re.S)


def layout_views(name, seen=()):
    """id -> class name of each view in a layout, included layouts' views too."""
    path = os.path.join(RES, name + '.xml')
    if name in seen or not os.path.exists(path):
        return {}
    views = {}
    for tag, attrs in TAG.findall(open(path, encoding='utf-8').read()):
        vid = re.search(r'android:id="@\+?id/(\w+)"', attrs)
        if tag == 'ViewStub' and 'android:layout=' in attrs:
            tag = 'include'
            attrs = attrs.replace('android:layout=', 'layout=')
        if tag == 'include':
            inc = re.search(r'layout="@layout/(\w+)"', attrs)
            sub = layout_views(inc.group(1), seen + (name,)) if inc else {}
            for key, cls in sub.items():
                views.setdefault(key, cls)
            if vid and inc:
                views[vid.group(1)] = 'include:' + inc.group(1)
            continue
        if tag == 'view':
            tag = re.search(r'class="([\w.$]+)"', attrs).group(1)
        if vid and vid.group(1) not in views:
            views[vid.group(1)] = tag
    return views


def candidates(name, imports, package):
    """Fully qualified names a simple or qualified class name may stand for."""
    name = name.split('<')[0].strip().rstrip('?')
    if '.' in name and name[0].islower():
        return [name]
    head = name.split('.')[0]
    for imp in imports:
        if imp.endswith('.' + head):
            return [imp + name[len(head):]]
    return [package + '.' + name] + [p + name for p in (
        'android.widget.', 'android.view.', 'android.webkit.')] + \
        [imp[:-1] + name for imp in imports if imp.endswith('.')]


def lookups(text):
    """(id, type name) for each view that a source file finds."""
    found = []
    fields = dict((n, t) for t, n in re.findall(r'\b([A-Z][\w.]*(?:<[^>]*>)?)\s+(\w+)\s*[;,=)]', text))
    fields.update((n, t) for n, t in re.findall(r'(?:va[lr]|lateinit var)\s+(\w+)\s*:\s*([\w.]+)', text))
    for m in re.finditer(r'(?:findViewById|getView|getViewOrNull|findChildViewById)\s*(?:<([\w.]+)\??>)?'
                         r'\((?:\w+\s*,\s*)?(?:[\w.]*\.)?R\.id\.(\w+)\)(\s*as\??\s*([\w.]+))?', text):
        kind, vid = m.group(1) or m.group(4), m.group(2)
        if not kind:
            before = text[max(0, m.start() - 200):m.start()]
            cast = re.search(r'\(\s*([\w.]+)\s*\)\s*(?:[\w.()]*\.)?$', before)
            decl = re.search(r'(?:\b([A-Z][\w.]*)\s+)?(?:this\.)?(\w+)\s*(?::\s*([\w.]+)\s*)?=\s*(?:[\w.()]*\.)?$', before)
            if cast:
                kind = cast.group(1)
            elif decl:
                kind = decl.group(1) or decl.group(3) or fields.get(decl.group(2))
        found.append((vid, kind if kind and kind[0].isupper() else 'View'))
    # view bindings: `id = R.id.x;` then `T x = ViewBindings.findChildViewById(rootView, id);`
    for m in re.finditer(r'id = (?:[\w.]*\.)?R\.id\.(\w+);\s*(?://[^\n]*\s*)*([\w.]+)\s+\w+\s*=\s*'
                         r'ViewBindings\.findChildViewById\(\w+,\s*id\)', text):
        found.append((m.group(1), m.group(2)))
    # data bindings: `sViewsWithIds.put(R.id.x, n);` and the field cast `(T) bindings[n]`
    casts = dict((n, t) for t, n in re.findall(r'\(([\w.]+)\) bindings\[(\d+)\]', text))
    for vid, n in re.findall(r'sViewsWithIds\.put\((?:[\w.]*\.)?R\.id\.(\w+),\s*(\d+)\)', text):
        found.append((vid, casts.get(n, 'View')))
    for m in re.finditer(r'findRequiredView(?:AsType)?\(\w+,\s*(?:[\w.]*\.)?R\.id\.(\w+),[^;]*?(?:,\s*([\w.]+)\.class)?\)', text):
        found.append((m.group(1), m.group(2) or 'View'))
    for m in re.finditer(r'\.(setText|setTextColor|setImageResource|setImageDrawable|setImageBitmap)\(\s*(?:[\w.]*\.)?R\.id\.(\w+)', text):
        found.append((m.group(2), 'TextView' if 'Text' in m.group(1) else 'ImageView'))
    return found


def child_clicks(text):
    """(adapter class or None, id) for each addChildClickViewIds; the class from the receiver's making."""
    found = []
    for m in re.finditer(r'(?:(\w+)(?:!!|\?)?\.)?addChildClickViewIds\(([^)]*)\)', text):
        made = m.group(1) and re.search(r'\b' + m.group(1) + r'\s*(?::\s*[\w<>?]+\s*)?=\s*(?:new\s+)?([A-Z]\w*)\s*[(<]', text)
        found += [(made.group(1) if made else None, v) for v in re.findall(r'R\.id\.(\w+)', m.group(2))]
    return found


def main():
    files = {}
    for path in sorted(glob.glob(SRC + '/**/*.java', recursive=True) + glob.glob(SRC + '/**/*.kt', recursive=True)):
        name = os.path.splitext(os.path.basename(path))[0]
        # a ViewBinding's target is the class of its own folder
        if name not in files or os.path.exists(os.path.join(os.path.dirname(path), name + '_ViewBinding.java')):
            files[name] = path
    texts = {k: open(p, encoding='utf-8').read() for k, p in files.items()}

    # a holder made by another file on a layout it inflates: `new XHolder(...R.layout.x...)`
    made_on = {}
    for text in texts.values():
        for holder, lay in re.findall(r'\b([A-Z]\w*(?:Holder|View|Binding))\((?:[^;{}]{0,160}?)R\.layout\.(\w+)', text):
            made_on.setdefault(holder, []).append(lay)

    def layouts_of(name, depth=0, inherit=False):
        text = texts.get(name, '')
        names = re.findall(r'R\.layout\.(\w+)', text) + made_on.get(name.split('$')[-1], [])
        owner = re.match(r'(\w+?)(?:\$\w+)?_ViewBinding$', name)
        if owner:
            names += layouts_of(owner.group(1), depth + 1)
        sup = re.search(r'class\s+' + re.escape(name.split('$')[0]) + r'\b[^{]*?(?:extends|:)\s*([\w.]+)', text)
        # an adapter's child clicks may sit in the item types its superclass registers
        if (inherit or not names) and sup and depth < 4:
            names += layouts_of(sup.group(1).split('.')[-1], depth + 1, inherit)
        return names

    checks, report = [], []
    everything = '\n'.join(texts.values())
    for name, text in sorted(texts.items()):
        if '/databinding/' in files[name] and len(re.findall(r'\b%s\b' % name, everything)) <= len(re.findall(r'\b%s\b' % name, text)):
            continue  # a binding that no code uses
        found = lookups(text)
        for owner, vid in child_clicks(text):
            if owner and owner != name and not re.search(r'class\s+' + owner + r'\b', text):
                views = {}
                for lay in layouts_of(owner, inherit=True):
                    views.update(layout_views(lay))
                if vid not in views:
                    report.append('MISSING %s: id/%s (child click) not in %s\'s layouts' % (
                        os.path.relpath(files[name], ROOT), vid, owner))
            else:
                found.append((vid, 'View'))
        if not found:
            continue
        package = (re.search(r'^package\s+([\w.]+)', text, re.M) or [None, ''])[1]
        imports = [i + ('.' if star else '') for i, star in
                   re.findall(r'^import\s+([\w.]+?)(\.\*)?;?\s*$', text, re.M)]
        lays = sorted(set(layouts_of(name)))
        views = {}
        for lay in lays:
            for vid, cls in layout_views(lay).items():
                views.setdefault(vid, (lay, cls))
        for vid, kind in sorted(set(found)):
            if vid in FRAME:
                continue
            where = os.path.relpath(files[name], ROOT)
            if not lays:
                if VERBOSE:
                    report.append('NOLAYOUT %s: %s' % (where, vid))
            elif vid not in views:
                report.append('MISSING %s: id/%s (%s) in none of %s' % (where, vid, kind, ', '.join(lays)))
            elif not views[vid][1].startswith('include:'):
                lay, cls = views[vid]
                checks.append((where, vid, lay, cls, candidates(cls, [], 'android.widget'),
                               candidates(kind, imports, package)))
    report += check_types(checks)
    print('\n'.join(sorted(set(report))))
    return 1 if report else 0


CHECKER = r'''
import java.io.*; import java.net.*; import java.util.*;
public class Assignable {
  public static void main(String[] a) throws Exception {
    List<URL> urls = new ArrayList<>();
    for (String p : a[0].split(File.pathSeparator)) urls.add(new File(p).toURI().toURL());
    ClassLoader l = new URLClassLoader(urls.toArray(new URL[0]), null);
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    for (String line; (line = in.readLine()) != null; ) {
      String[] p = line.split("\t");
      Class<?> view = load(l, p[0].split(",")), want = load(l, p[1].split(","));
      System.out.println(view == null || want == null ? "?" : want.isAssignableFrom(view) ? "ok" : "no");
    }
  }
  static Class<?> load(ClassLoader l, String[] names) {
    for (String n : names) {
      try { return Class.forName(n, false, l); } catch (Throwable e) { }
      int d = n.lastIndexOf('.');
      try { if (d > 0) return Class.forName(n.substring(0, d) + "$" + n.substring(d + 1), false, l); } catch (Throwable e) { }
    }
    return null;
  }
}
'''


def check_types(checks):
    cp_file = os.path.join(ROOT, 'target/cp.txt')
    if not checks or not os.path.exists(cp_file):
        return ['NOTYPES: no target/cp.txt, types not compared'] if checks else []
    cp = os.path.join(ROOT, 'target/classes') + os.pathsep + open(cp_file).read().strip()
    with tempfile.TemporaryDirectory() as tmp:
        src = os.path.join(tmp, 'Assignable.java')
        open(src, 'w').write(CHECKER)
        lines = ''.join('%s\t%s\n' % (','.join(c[4]), ','.join(c[5])) for c in checks)
        out = subprocess.run(['java', src, cp], input=lines, capture_output=True, text=True).stdout.split()
    report = []
    for c, verdict in zip(checks, out):
        if verdict == 'no' or (verdict == '?' and VERBOSE):
            report.append('%s %s: id/%s is %s in %s, the code takes %s' % (
                'TYPE' if verdict == 'no' else 'UNKNOWN', c[0], c[1], c[3], c[2], c[5][0]))
    return report


if __name__ == '__main__':
    sys.exit(main())
