#!/usr/bin/env python3
"""Dev-time only (CI never runs it): resolves the closure of deps/pom.xml the way Gradle would
(highest version anyone asks for, some families aligned) and writes it as a flat list, one entry per
artifact with its real type and `<exclusions>*:*`, between the FLAT-DEPS markers of ../pom.xml.
Maven's own resolution fails on the androidx graph (AAR deps named without <type>, exact-range pins).
POMs are read from ~/.m2 and fetched from Maven Central when missing."""
import os, re, sys, urllib.request, xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
M2 = os.path.expanduser("~/.m2/repository")
CENTRAL = "https://repo.maven.apache.org/maven2"
ALIGN = ("androidx.lifecycle", "androidx.activity", "androidx.fragment", "androidx.room", "androidx.compose.",
         "org.jetbrains.kotlinx", "org.jetbrains.kotlin", "androidx.test.espresso", "androidx.savedstate")
NS = "{http://maven.apache.org/POM/4.0.0}"
poms = {}


def fetch_pom(g, a, v):
    path = os.path.join(M2, *g.split("."), a, v, f"{a}-{v}.pom")
    if not os.path.exists(path):
        url = f"{CENTRAL}/{g.replace('.', '/')}/{a}/{v}/{a}-{v}.pom"
        try:
            data = urllib.request.urlopen(url, timeout=60).read()
        except Exception as e:
            sys.exit(f"POM not served: {g}:{a}:{v} ({e})")
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, "wb") as f:
            f.write(data)
    return path


def vkey(v):
    parts = re.split(r"[.\-]", v)
    key = []
    for p in parts:
        if p.isdigit():
            key.append((2, int(p), ""))
        else:
            rank = {"alpha": -3, "beta": -2, "rc": -1}.get(re.sub(r"\d+$", "", p.lower()), -4)
            num = re.findall(r"\d+$", p)
            key.append((0, rank, int(num[0]) if num else 0))
    key.append((1, 0, ""))  # a release sorts after its pre-releases
    return key


def text(el, tag):
    c = el.find(NS + tag)
    return c.text.strip() if c is not None and c.text else None


class Pom:
    def __init__(self, g, a, v):
        self.root = ET.parse(fetch_pom(g, a, v)).getroot()
        self.g, self.a, self.v = g, a, v
        self.packaging = text(self.root, "packaging") or "jar"
        par = self.root.find(NS + "parent")
        self.parent = load(self.sub(text(par, "groupId")), self.sub(text(par, "artifactId")),
                           self.sub(text(par, "version"))) if par is not None else None
        self.props = dict(self.parent.props) if self.parent else {}
        self.props.update({"project.version": v, "project.groupId": g, "pom.version": v, "version": v,
                           "project.artifactId": a})
        pr = self.root.find(NS + "properties")
        if pr is not None:
            for p in pr:
                self.props[p.tag.replace(NS, "")] = (p.text or "").strip()
        self.managed = dict(self.parent.managed) if self.parent else {}
        dm = self.root.find(NS + "dependencyManagement/" + NS + "dependencies")
        for d in (dm if dm is not None else []):
            dg, da, dv = self.sub(text(d, "groupId")), self.sub(text(d, "artifactId")), self.sub(text(d, "version"))
            if text(d, "scope") == "import":
                self.managed.update(load(dg, da, dv).managed)
            else:
                self.managed[(dg, da)] = dv

    def sub(self, s, depth=0):
        if s is None:
            return None
        out = re.sub(r"\$\{([^}]+)\}", lambda m: self.props.get(m.group(1), m.group(0)), s)
        return self.sub(out, depth + 1) if "${" in out and out != s and depth < 10 else out

    def deps(self, scopes=("compile", "runtime")):
        ds = self.root.find(NS + "dependencies")
        for d in (ds if ds is not None else []):
            if (text(d, "optional") or "false") == "true" or (text(d, "scope") or "compile") not in scopes:
                continue
            g, a = self.sub(text(d, "groupId")), self.sub(text(d, "artifactId"))
            v = self.sub(text(d, "version")) or self.managed.get((g, a))
            yield g, a, plain(v), text(d, "scope") or "compile"


def plain(v):
    """[1.7.0] or [1.7.0,1.7.0] or [1.0,2.0) -> the lower bound; a plain version stays."""
    if v and v[0] in "[(":
        return v.strip("[]()").split(",")[0].strip() or v.strip("[]()").split(",")[1].strip()
    return v


def load(g, a, v):
    if (g, a, v) not in poms:
        poms[(g, a, v)] = Pom(g, a, v)
    return poms[(g, a, v)]


def closure(roots, pins, managed):
    seen, order, stack = {}, [], list(roots)
    while stack:
        g, a, v = stack.pop()
        v = pins.get((g, a), managed.get((g, a), v))
        if (g, a) in seen:
            continue
        seen[(g, a)] = v
        order.append((g, a))
        for dg, da, dv, _ in load(g, a, v).deps():
            stack.append((dg, da, dv))
    return seen, order


def resolve(roots, managed, hold):
    pins = dict(hold)
    while True:
        asked = {(g, a): {v} for g, a, v in roots}
        seen, _ = closure(roots, pins, managed)
        for (g, a), v in seen.items():
            asked.setdefault((g, a), set()).add(v)
            for dg, da, dv, _ in load(g, a, v).deps():
                asked.setdefault((dg, da), set()).add(managed.get((dg, da), dv))
        new = {k: max(vs, key=vkey) for k, vs in asked.items() if k in seen}
        for fam in ALIGN:
            for grp in {g for g, _ in new if g == fam or (fam.endswith(".") and g.startswith(fam))}:
                if grp == "org.jetbrains.kotlin":
                    top = max((v for (g, a), v in new.items() if g == grp and a.startswith("kotlin-stdlib")), key=vkey)
                    for k in [k for k in new if k[0] == grp and k[1].startswith("kotlin-stdlib")]:
                        new[k] = top
                    continue
                top = max((v for (g, _), v in new.items() if g == grp), key=vkey)
                for k in [k for k in new if k[0] == grp]:
                    if k not in hold and exists(k[0], k[1], top):
                        new[k] = top
        new.update(hold)
        if new == {k: pins.get(k) for k in new}:
            return closure(roots, pins, managed)
        pins.update(new)


def exists(g, a, v):
    try:
        load(g, a, v)
        return True
    except SystemExit:
        return False


def main():
    top = load_file(os.path.join(ROOT, "deps", "pom.xml"))
    hold = {k: v for k, v in top.managed.items() if not k[0].startswith("androidx.compose")}
    direct = list(top.deps(("compile", "runtime", "provided", "test")))
    main_roots = [(g, a, v) for g, a, v, s in direct if s in ("compile", "runtime")]
    test_roots = main_roots + [(g, a, v) for g, a, v, s in direct if s == "test"]
    provided = [(g, a, v) for g, a, v, s in direct if s == "provided"]
    tseen, torder = resolve(test_roots, top.managed, hold)
    mseen, morder = closure(main_roots, tseen, top.managed)
    lines = []
    for scope, order, seen in (("compile", morder, mseen), ("test", torder, tseen)):
        for g, a in sorted(order):
            if scope == "test" and (g, a) in mseen:
                continue
            lines.append(entry(g, a, seen[(g, a)], load(g, a, seen[(g, a)]).packaging, scope))
    for g, a, v in provided:
        lines.append(entry(g, a, v, "jar", "provided"))
    pom = os.path.join(ROOT, "pom.xml")
    src = open(pom).read()
    block = "<!-- FLAT-DEPS:BEGIN (tools/flatten-deps.py) -->\n" + "\n".join(lines) + "\n    <!-- FLAT-DEPS:END -->"
    src = re.sub(r"<!-- FLAT-DEPS:BEGIN.*?<!-- FLAT-DEPS:END -->", lambda m: block, src, flags=re.S)
    open(pom, "w").write(src)
    print(f"{len(lines)} entries, {sum('<type>aar' in l for l in lines)} AARs")


def entry(g, a, v, packaging, scope):
    t = {"bundle": "jar", "pom": "pom"}.get(packaging, packaging)
    return (f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
            f"<type>{t}</type><scope>{scope}</scope><exclusions><exclusion><groupId>*</groupId>"
            f"<artifactId>*</artifactId></exclusion></exclusions></dependency>")


def load_file(path):
    root = ET.parse(path).getroot()
    p = Pom.__new__(Pom)
    p.root, p.parent, p.g, p.a, p.v = root, None, text(root, "groupId"), text(root, "artifactId"), text(root, "version")
    p.props = {}
    pr = root.find(NS + "properties")
    for e in (pr if pr is not None else []):
        p.props[e.tag.replace(NS, "")] = (e.text or "").strip()
    p.managed = {}
    dm = root.find(NS + "dependencyManagement/" + NS + "dependencies")
    for d in (dm if dm is not None else []):
        dg, da, dv = p.sub(text(d, "groupId")), p.sub(text(d, "artifactId")), p.sub(text(d, "version"))
        if text(d, "scope") == "import":
            p.managed.update(load(dg, da, dv).managed)
        else:
            p.managed[(dg, da)] = dv
    return p


if __name__ == "__main__":
    main()
