"""Stand-in of the content API server, serving argv[1] on 127.0.0.1:argv[2]."""
import json, secrets, sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qsl, urlsplit

site, tokens = json.load(open(sys.argv[1])), set()


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url, head = urlsplit(self.path), self.headers
        path = url.path.strip('/')
        kind, _, key = path.partition('/')
        if head['AmsClientID'] != site['client_id']:
            return self.send(401, 'bad client id')
        if path == 'tokens':
            if head['AmsClientSecret'] != site['client_secret']:
                return self.send(401, 'bad secret')
            token = secrets.token_hex(16)
            tokens.add(token)
            return self.send(200, {'master_token': token})
        if head['AmsMasterToken'] not in tokens:
            return self.send(401, 'bad token')
        if path in ('init', 'settings'):
            return self.send(200, site[path])
        if key and kind in ('pages', 'posts'):
            item = [i for i in site[kind] if str(i['id']) == key]
            return self.send(200, item[0]) if item else self.send(404, 'not found')
        if path not in ('pages', 'categories', 'tags', 'tags/search', 'posts'):
            return self.send(404, 'not found')
        items, query = site[kind], dict(parse_qsl(url.query))
        page, size = int(query.pop('page', 1)), int(query.pop('per_page', len(items)))
        search = query.pop('search', '').lower()
        found = [i for i in items if search in (i.get('name') or i['title']).lower() and all(
            v in map(str, f if isinstance(f := i.get(k), list) else [f]) for k, v in query.items())]
        self.send(200, found[(page - 1) * size:page * size])

    def send(self, code, body):
        self.send_response(code)
        self.end_headers()
        self.wfile.write(json.dumps(body).encode())


HTTPServer(('127.0.0.1', int(sys.argv[2])), Handler).serve_forever()
