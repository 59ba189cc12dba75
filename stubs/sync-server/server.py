#!/usr/bin/env python3
"""Stand-in for the app's sync server (sync-server.example, loyalty-app.example, sync.example and
photos.example): a small working replacement, not the real server. It listens on 127.0.0.1:443
with TLS, with the certificate and key in tls.pem beside it, which the build turns into the tests'
trust store; the hosts file beside it points those names there (java -Djdk.net.hosts.file=...).

POST /jsonupdatebase with statut_operation (the kind), last_update (a date) and debut_limite (how
many rows the app already took): the next PAGE rows of that kind from data.json changed after
last_update, in a stable order, skipping debut_limite of them, as a JSON array; END when none is
left; 0 for an unknown kind. Text goes out as its UTF-8 bytes read as ISO-8859-1, the form that
Date_util.encodeString reads back, with \\u escapes that keep the body ASCII.
GET /welcome/<name> and /mbig_photo/<name>: the image files in the folders of those names; 404
for any other.

  python3 server.py             serve until stopped
  python3 server.py CMD ARG...  serve while CMD runs, then stop with CMD's exit status
"""
import json
import os
import ssl
import subprocess
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

HERE = os.path.dirname(os.path.abspath(__file__))
PAGE = 3
with open(os.path.join(HERE, 'data.json'), encoding='utf-8') as data_file:
    DATA = json.load(data_file)


def sent(value):
    return value.encode('utf-8').decode('latin-1') if isinstance(value, str) else value


def answer(form):
    rows = DATA.get(form.get('statut_operation', [''])[0])
    if rows is None:
        return '0'
    last_update = form.get('last_update', [''])[0]
    skip = int(form.get('debut_limite', ['0'])[0])
    changed = sorted((row for row in rows if row['date_update'] > last_update), key=lambda row: row['date_update'])
    taken = changed[skip:skip + PAGE]
    if not taken:
        return 'END'
    return json.dumps([{key: sent(value) for key, value in row.items() if key != 'date_update'} for row in taken])


class Handler(BaseHTTPRequestHandler):
    # HTTP/1.1, so that a client that sends "Expect: 100-continue" gets its 100 without waiting.
    protocol_version = 'HTTP/1.1'

    def reply(self, code, body, kind):
        self.send_response(code)
        self.send_header('Content-Type', kind)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_POST(self):
        if self.path != '/jsonupdatebase':
            return self.reply(404, b'', 'text/plain')
        length = int(self.headers.get('Content-Length', 0))
        form = parse_qs(self.rfile.read(length).decode('ascii'))
        self.reply(200, answer(form).encode('ascii'), 'text/plain')

    def do_GET(self):
        folder, _, name = self.path.lstrip('/').partition('/')
        path = os.path.join(HERE, folder, name)
        if folder not in ('welcome', 'mbig_photo') or '/' in name or not os.path.isfile(path):
            return self.reply(404, b'', 'text/plain')
        with open(path, 'rb') as image:
            self.reply(200, image.read(), 'image/png')

    def log_message(self, *args):
        pass


if __name__ == '__main__':
    server = ThreadingHTTPServer(('127.0.0.1', 443), Handler)
    tls = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    tls.load_cert_chain(os.path.join(HERE, 'tls.pem'))
    server.socket = tls.wrap_socket(server.socket, server_side=True)
    if len(sys.argv) == 1:
        server.serve_forever()
    threading.Thread(target=server.serve_forever, daemon=True).start()
    status = subprocess.call(sys.argv[1:])
    server.shutdown()
    sys.exit(status)
