#!/bin/sh
# Stand-in printer: NOT part of the program. Sets up a CUPS-PDF queue named PDF as the default
# printer of this machine, so the KOT and invoice prints (javax.print default PrintService)
# land as PDF files instead of on a real receipt printer. Run as root (Debian/Ubuntu, no systemd needed).
# Usage: sh stubs/cups_pdf_printer.sh [output dir]   (default ${HOME}/PDF)
set -e
OUT="${1:-${HOME}/PDF}"

if ! command -v cupsd >/dev/null || [ ! -x /usr/lib/cups/backend/cups-pdf ]; then
    apt-get update
    DEBIAN_FRONTEND=noninteractive apt-get install -y cups cups-bsd printer-driver-cups-pdf
fi

# every job, whoever sends it, goes to one known directory
mkdir -p "$OUT"
chmod 1777 "$OUT"
sed -i -e 's|^#\?Out .*|Out '"$OUT"'|' -e 's|^#\?AnonDirName .*|AnonDirName '"$OUT"'|' /etc/cups/cups-pdf.conf

# start the scheduler unless it already answers
if ! lpstat -r >/dev/null 2>&1 || lpstat -r | grep -q not; then
    service cups start >/dev/null 2>&1 || cupsd
    sleep 2
fi

MODEL=$(lpinfo -m | grep -i 'cups-pdf' | head -n 1 | cut -d' ' -f1)
lpadmin -p PDF -v cups-pdf:/ -E -m "${MODEL:-lsb/usr/cups-pdf/CUPS-PDF_opt.ppd}"
lpadmin -d PDF
lpoptions -d PDF >/dev/null

lpstat -d -p PDF
echo "PDFs of printed jobs land in: $OUT"
