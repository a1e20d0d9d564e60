// Stand-in for the React Native CLI (react-native-cli and the packager it starts), for what the plug-in starts it for.
'use strict';
const fs = require('fs');
const http = require('http');
const path = require('path');

const command = process.argv[2];
const args = process.argv.slice(3);
const option = (name, def) => { const i = args.indexOf(name); return i >= 0 ? args[i + 1] : def; };

if (command === 'start') {
  // the packager: the app's bundle (the project's index.js) and the debugger page that runs it
  const port = Number(option('--port', process.env.RCT_METRO_PORT || 8081));
  const server = http.createServer((request, response) => {
    const url = request.url.split('?')[0];
    if (url === '/status') {
      response.end('packager-status:running');
    } else if (url === '/debugger-ui') {
      response.setHeader('Content-Type', 'text/html');
      response.end('<!DOCTYPE html><html><head><title>React Native Debugger</title></head><body>' +
                   '<p>Debugging the app</p><script src="/index.bundle"></script></body></html>');
    } else if (url === '/index.bundle') {
      response.setHeader('Content-Type', 'application/javascript');
      response.end(fs.readFileSync(path.join(process.cwd(), 'index.js')) + '\n//# sourceMappingURL=index.bundle.map\n');
    } else if (url === '/index.bundle.map') {
      // the bundle is the project's index.js as it is: line n comes from line n
      const lines = fs.readFileSync(path.join(process.cwd(), 'index.js'), 'utf8').split('\n');
      response.end(JSON.stringify({version: 3, sources: [path.join(process.cwd(), 'index.js')], names: [],
                                   mappings: lines.map((line, i) => i === 0 ? 'AAAA' : 'AACA').join(';')}));
    } else {
      response.statusCode = 404;
      response.end();
    }
  });
  server.listen(port, '127.0.0.1', () => console.log(`Running packager on port ${port}.\nReact packager ready.`));
} else if (command === 'run-android' || command === 'run-ios') {
  const app = JSON.parse(fs.readFileSync(path.join(process.cwd(), 'package.json'), 'utf8')).name;
  console.log(`Building and installing the app ${app} on ${command === 'run-ios' ? 'iOS' : 'Android'} ${args.join(' ')}`.trim());
  console.log(`Starting the app ${app} (no device here: nothing is launched).`);
} else if (command === 'init' && args[0]) {
  // the app folder, named after the project, in the current folder
  const name = args[0];
  const dir = path.join(process.cwd(), name);
  for (const sub of ['', 'android', 'ios']) fs.mkdirSync(path.join(dir, sub));
  fs.writeFileSync(path.join(dir, 'package.json'), JSON.stringify({name, version: '0.0.1', private: true,
    scripts: {start: 'react-native start'}, dependencies: {'react-native': '*'}}, null, 2) + '\n');
  fs.writeFileSync(path.join(dir, 'app.json'), JSON.stringify({name, displayName: name}, null, 2) + '\n');
  fs.writeFileSync(path.join(dir, 'index.js'), `function render(name) {\n  var greeting = 'Welcome to ' + name;\n  console.log(greeting);\n}\nrender('${name}');\n`);
  console.log(`This will walk you through creating a new React Native project in ${dir}\nProject ${name} created.`);
} else {
  console.error(`Unknown command: ${command || ''}`);
  process.exit(1);
}
