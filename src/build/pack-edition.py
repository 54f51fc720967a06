#!/usr/bin/env python3
"""Makes the app's assets (run by android-prebuild.sh before aapt, which packs them with -A).

    pack-edition.py <basedir> <assets out dir> [<backend packages out dir>]

- src/main/assets/** is copied as it is (ContainerConfig.json, packages/<code>/<branch>/branch-packages.json).
- every sample edition src/main/edition/<code>/<branch>/ becomes the package zip
  packages/<code>/<branch>/<code>-<branch>-1.zip, with each sqlite/<ll_CC>/<name>.sql (schema and rows as
  SQL text) turned into the SQLite file sqlite/<ll_CC>/<name>.sqlite, and each <name>.compile.json (a list of
  [type, value] fields, type one of short/int/float/byte/boolean/String, or their [] and [][] arrays, each array
  prefixed by its short length) turned into the compiled floor-plan file <name>.compile: the Java
  ObjectOutputStream stream that the app's floorplan serializers read (primitives in block data, Strings as objects).
- every edition that only the local backend serves, stubs/backend/editions/<code>/<branch>/ (its
  branch-packages.json and a derive.json: {"from": "<code>/<branch>" of a sample edition, "replace":
  [[old, new], ...] applied to its text files}), becomes <code>/<branch>/<code>-<branch>-1.zip beside a
  copy of its branch-packages.json in the backend packages dir (default: <assets out dir>/../backend-packages),
  which aapt does not pack: the app gets these editions from the backend only. Files beside its branches
  (the thumbnail that its branch-packages.json names) are copied to <code>/.
"""
import json, os, shutil, sqlite3, struct, sys, tempfile, zipfile

base, out = sys.argv[1], sys.argv[2]
backend_out = sys.argv[3] if len(sys.argv) > 3 else os.path.join(os.path.dirname(os.path.abspath(out)), 'backend-packages')
shutil.rmtree(out, ignore_errors=True)
shutil.rmtree(backend_out, ignore_errors=True)
src_assets = os.path.join(base, 'src/main/assets')
if os.path.isdir(src_assets):
    shutil.copytree(src_assets, out)
else:
    os.makedirs(out)


def compiled(fields):
    """The ObjectOutputStream bytes of [type, value] fields, as written by writeShort/writeFloat/.../writeObject(String)."""
    out, block = bytearray(b'\xac\xed\x00\x05'), bytearray()
    prim = {'short': '>h', 'int': '>i', 'float': '>f', 'byte': '>b', 'boolean': '>?'}

    def flush():
        for i in range(0, len(block), 1024):
            chunk = block[i:i + 1024]
            out.extend((b'\x77' + struct.pack('>B', len(chunk))) if len(chunk) < 256 else (b'\x7a' + struct.pack('>i', len(chunk))))
            out.extend(chunk)
        del block[:]

    def write(kind, value):
        if kind.endswith('[]'):
            block.extend(struct.pack('>h', len(value)))
            for v in value:
                write(kind[:-2], v)
        elif kind == 'String':
            flush()
            data = value.encode('utf-8')
            out.extend(b'\x74' + struct.pack('>H', len(data)) + data)
        else:
            block.extend(struct.pack(prim[kind], value))

    for kind, value in fields:
        write(kind, value)
    flush()
    return bytes(out)


def pack(content, zip_path, replace=()):
    """Zips the edition sources in content, the .sql files of sqlite/ made SQLite files, each pair of replace applied to text."""
    def text(data, name):
        if not replace or not name.endswith(TEXT_FILES):
            return data
        t = data.decode('utf-8')
        for old, new in replace:
            t = t.replace(old, new)
        return t.encode('utf-8')

    with zipfile.ZipFile(zip_path, 'w', zipfile.ZIP_DEFLATED) as z:
        for root, _, files in sorted(os.walk(content)):
            for name in sorted(files):
                path = os.path.join(root, name)
                rel = os.path.relpath(path, content)
                data = text(open(path, 'rb').read(), name)
                if rel.startswith('sqlite' + os.sep) and name.endswith('.sql'):
                    with tempfile.TemporaryDirectory() as tmp:
                        db = os.path.join(tmp, 'db.sqlite')
                        con = sqlite3.connect(db)
                        con.executescript(data.decode('utf-8'))
                        con.commit()
                        con.close()
                        info = zipfile.ZipInfo(rel[:-len('.sql')] + '.sqlite', (2020, 1, 1, 0, 0, 0))
                        info.compress_type = zipfile.ZIP_DEFLATED
                        z.writestr(info, open(db, 'rb').read())
                elif name.endswith('.compile.json'):
                    info = zipfile.ZipInfo(rel[:-len('.json')], (2020, 1, 1, 0, 0, 0))
                    info.compress_type = zipfile.ZIP_DEFLATED
                    z.writestr(info, compiled(json.loads(data.decode('utf-8'))))
                else:
                    info = zipfile.ZipInfo(rel, (2020, 1, 1, 0, 0, 0))
                    info.compress_type = zipfile.ZIP_DEFLATED
                    z.writestr(info, data)


TEXT_FILES = ('.json', '.page', '.menu', '.counters', '.sql', '.xml', '.plist', '.txt')

editions = os.path.join(base, 'src/main/edition')
for code in sorted(os.listdir(editions)) if os.path.isdir(editions) else []:
    for branch in sorted(os.listdir(os.path.join(editions, code))):
        target = os.path.join(out, 'packages', code, branch)
        os.makedirs(target, exist_ok=True)
        pack(os.path.join(editions, code, branch), os.path.join(target, '%s-%s-1.zip' % (code, branch)))

remote = os.path.join(base, 'stubs/backend/editions')
for code in sorted(os.listdir(remote)) if os.path.isdir(remote) else []:
    for branch in sorted(os.listdir(os.path.join(remote, code))):
        spec = os.path.join(remote, code, branch)
        if not os.path.isdir(spec):
            os.makedirs(os.path.join(backend_out, code), exist_ok=True)
            shutil.copy(spec, os.path.join(backend_out, code))
            continue
        derive = json.load(open(os.path.join(spec, 'derive.json'), encoding='utf-8'))
        target = os.path.join(backend_out, code, branch)
        os.makedirs(target, exist_ok=True)
        shutil.copy(os.path.join(spec, 'branch-packages.json'), target)
        pack(os.path.join(editions, derive['from']), os.path.join(target, '%s-%s-1.zip' % (code, branch)),
             [tuple(r) for r in derive.get('replace', [])])
