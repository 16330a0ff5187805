#!/usr/bin/env python3
# Stand-in for the ERP's message (SMS/WhatsApp) service: NOT part of the program and sends nothing.
# It stores what app.http.share.SendDocumentViaMsg posts, so sharing an invoice can be tried here.
# Usage: python3 stubs/msg_service.py [port (8099)] [storage dir (stubs/msg_store)]
#   POST /upload   body = the document (header X-File-Name) -> {"file": stored name}
#   POST /message  body = JSON message                      -> {"status": "sent", "id": stored name}
#   GET  /         lists the stored files
import json, os, re, sys, threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

PORT = int(sys.argv[1]) if len(sys.argv) > 1 else 8099
STORE = sys.argv[2] if len(sys.argv) > 2 else os.path.join(os.path.dirname(os.path.abspath(__file__)), "msg_store")
lock = threading.Lock()


def store(suffix, data):
    with lock:
        n = len(os.listdir(STORE)) + 1
        name = "%04d_%s" % (n, re.sub(r"[^A-Za-z0-9._-]", "_", suffix))
        with open(os.path.join(STORE, name), "wb") as f:
            f.write(data)
    return name


class Handler(BaseHTTPRequestHandler):
    def answer(self, code, obj):
        body = json.dumps(obj).encode()
        self.send_response(code)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        if self.path != "/":
            return self.answer(404, {"error": "not found"})
        self.answer(200, {"files": sorted(os.listdir(STORE))})

    def do_POST(self):
        data = self.rfile.read(int(self.headers.get("Content-Length", 0)))
        if self.path == "/upload":
            self.answer(200, {"file": store(self.headers.get("X-File-Name", "document.bin"), data)})
        elif self.path == "/message":
            try:
                msg = json.loads(data)
            except ValueError:
                return self.answer(400, {"error": "body is not JSON"})
            self.answer(200, {"status": "sent", "id": store("message.json", json.dumps(msg, indent=1).encode())})
        else:
            self.answer(404, {"error": "not found"})


if __name__ == "__main__":
    os.makedirs(STORE, exist_ok=True)
    print("message service stand-in on http://127.0.0.1:%d/ storing in %s" % (PORT, STORE), flush=True)
    ThreadingHTTPServer(("127.0.0.1", PORT), Handler).serve_forever()
