#!/usr/bin/env python3
"""Keeps the pom's list of files that do not compile yet: exclusion tools for the pom's source <excludes> (between <!--EXCLUDES--> and <!--/EXCLUDES-->).
Run from the project root (a worktree). Compiles with -o -Dexec.skip=true (run `mvn -o -q generate-sources`
first after changing res/ or deps).
  excludes.py try PATH_OR_PREFIX...   un-exclude matching files (prefix match on paths under src/main/java),
                                  compile once, print every compiler error (all files); the pom keeps them un-excluded
  excludes.py loop                    compile; exclude each file with an error (comment = its first error); repeat to success
  excludes.py list [PREFIX]           print excluded files (with reasons) under PREFIX
"""
import os, re, subprocess, sys
POM='pom.xml'
def read():
    s=open(POM).read()
    a=s.index('<!--EXCLUDES-->'); b=s.index('<!--/EXCLUDES-->')
    ex={}
    for m in re.finditer(r'<exclude>([^<]+)</exclude>(?: <!-- (.*?) -->)?',s[a:b]): ex[m.group(1)]=m.group(2) or ''
    return s,a,b,ex
def write(ex):
    s,a,b,_=read()
    body=''.join('                    <exclude>%s</exclude> <!-- %s -->\n'%(p,ex[p].replace('--','-')[:150]) for p in sorted(ex))
    open(POM,'w').write(s[:a]+'<!--EXCLUDES-->\n'+body+'                    '+s[b:])
STALE=['target/classes/com/syrivel','target/classes/com/telmeno','target/classes/com/astuetz','target/classes/com/skydoves','target/classes/com/google/firebase/perf']
def compile_():
    import shutil
    for d in STALE: shutil.rmtree(d, ignore_errors=True)  # classes of files excluded since would hide their dependents' errors
    r=subprocess.run(['mvn','-B','-o','compile','-Dexec.skip=true'],capture_output=True,text=True)
    open('target/excl-last.log','w').write(r.stdout)
    return r.returncode,r.stdout
def errors(out):
    res=[]; lines=out.splitlines()
    for i,l in enumerate(lines):
        m=re.match(r'\[ERROR\] \S*/target/filtered-src/main/(\S+?\.(?:kt|java))[:\[]\s*[\[(]?([0-9, ]*)[\])]?\s*(.*)',l)
        if m:
            msg=m.group(3).strip()
            for j in (1,2):
                if i+j<len(lines) and 'symbol:' in lines[i+j]: msg+=' ['+lines[i+j].strip()+']'
                if i+j<len(lines) and 'location:' in lines[i+j]: msg+=' ['+lines[i+j].strip()[:90]+']'
            res.append((m.group(1),m.group(2).replace(' ',''),msg))
    return res
cmd=sys.argv[1] if len(sys.argv)>1 else 'list'
if cmd=='try':
    _,_,_,ex=read()
    pre=sys.argv[2:]
    ex={p:r for p,r in ex.items() if not any(p.startswith(x) for x in pre)}
    write(ex); rc,out=compile_()
    seen=set()
    for p,pos,msg in errors(out):
        k=(p,pos,msg)
        if k in seen: continue
        seen.add(k); print('%s:%s %s'%(p,pos,msg))
    print('BUILD', 'OK' if rc==0 else 'FAILED')
elif cmd=='loop':
    for it in range(60):
        _,_,_,ex=read(); rc,out=compile_()
        if rc==0: print('OK; excluded',len(ex)); break
        errs=errors(out)
        if not errs: print(out[-3000:]); sys.exit(1)
        new={}
        for p,pos,msg in errs: new.setdefault(p,msg)
        ex.update(new); write(ex); print('iter',it,'+%d'%len(new),'=',len(ex),flush=True)
elif cmd=='list':
    _,_,_,ex=read(); pre=sys.argv[2] if len(sys.argv)>2 else ''
    for p in sorted(ex):
        if p.startswith(pre): print(p,'::',ex[p])
