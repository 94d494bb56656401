VERSION 66
"UTF-8";charset
312;Runde
PARTEI 42
"Rote Falken";Parteiname
PARTEI 99
"Blaue Wölfe";Parteiname
ISLAND 1
"Nordinsel";Name
ISLAND 2
"Südinsel";Name
REGION 0 0
"Grünau";Name
"Ebene";Terrain
1;Insel
1200;Bauern
130;Baeume
30;Pferde
5000;Silber
60;Unterh
"viele";herbamount
PREISE
30;Balsam
-7;Seide
GRENZE 1
"Straße";typ
2;richtung
100;prozent
GRENZE 2
"Straße";typ
1;richtung
50;prozent
BURG 500
"Turm";Typ
20;Groesse
EINHEIT 1234
"Wache";Name
42;Partei
60;Anzahl
"Menschen";Typ
1;Kampfstatus
500;Burg
TALENTE
840 7;Hiebwaffen
30 1;Reiten
GEGENSTAENDE
55;Schwert
120;Silber
COMMANDS
"LERNEN Hiebwaffen"
"// script Lernen Hiebwaffen 8"
EFFECTS
"5 Gehirnschmalz"
EINHEIT 1235
"Händler";Name
42;Partei
10;Anzahl
"Menschen";Typ
TALENTE
300 5;Handeln
GEGENSTAENDE
300;Seide
2000;Silber
COMMANDS
"// script Handel"
EINHEIT 1236
"Fuhrmann";Name
42;Partei
5;Anzahl
"Menschen";Typ
TALENTE
90 3;Reiten
GEGENSTAENDE
20;Pferd
5;Wagen
COMMANDS
"// script Transport"
EINHEIT 1237
"Holzfäller";Name
42;Partei
10;Anzahl
"Menschen";Typ
COMMANDS
"// script Holz 100"
EINHEIT 1238
"Züchter";Name
42;Partei
10;Anzahl
"Menschen";Typ
GEGENSTAENDE
5;Pferd
COMMANDS
"// script Pferde 20"
EINHEIT 1239
"Lager";Name
42;Partei
1;Anzahl
"Menschen";Typ
GEGENSTAENDE
40;Schwert
COMMANDS
"// script Depot"
EINHEIT 1240
"Giftmischer";Name
42;Partei
2;Anzahl
"Menschen";Typ
TALENTE
300 4;Alchemie
GEGENSTAENDE
1;Elfenlieb
1;Knotiger Saugwurz
COMMANDS
"// script Alchemist WdL 3"
"// Alchemist getKraut yh"
EINHEIT 1241
"Sammler";Name
42;Partei
3;Anzahl
"Menschen";Typ
GEGENSTAENDE
5;Elfenlieb
5;Knotiger Saugwurz
COMMANDS
"ARBEITEN"
EINHEIT 1400
"Wanderer";Name
99;Partei
3;Anzahl
"Menschen";Typ
COMMANDS
"// script GoTo 2,0"
EINHEIT 1401
"Verirrter";Name
99;Partei
3;Anzahl
"Menschen";Typ
COMMANDS
"// script GoTo 5,0"
"// script Lernen Reiten x"
REGION 1 0
"Mitte";Name
"Wald";Terrain
1;Insel
800;Bauern
GRENZE 1
"Straße";typ
5;richtung
100;prozent
GRENZE 2
"Straße";typ
2;richtung
100;prozent
REGION 2 0
"Hafen";Name
"Ebene";Terrain
1;Insel
5000;Bauern
9000;Silber
PREISE
40;Seide
GRENZE 1
"Straße";typ
5;richtung
100;prozent
EINHEIT 1300
"Verkäufer";Name
42;Partei
5;Anzahl
"Menschen";Typ
COMMANDS
"// script Handel"
EINHEIT 1500
"Kapitän";Name
42;Partei
4;Anzahl
"Menschen";Typ
TALENTE
300 5;Segeln
COMMANDS
"// script GoTo 5,0"
SCHIFF 77
"Möwe";Name
"Boot";Typ
1500;Kapitaen
42;Partei
REGION 0 1
"Nordwald";Name
"Wald";Terrain
1;Insel
REGION 1 1
"Hügel";Name
"Hochland";Terrain
1;Insel
REGION -1 1
"Moor";Name
"Sumpf";Terrain
1;Insel
REGION 3 0
"Ozean";Terrain
REGION 4 0
"Ozean";Terrain
REGION 5 0
"Südstrand";Name
"Ebene";Terrain
2;Insel
900;Bauern
EINHEIT 1600
"Späher";Name
99;Partei
1;Anzahl
"Menschen";Typ
TALENTE
100 3;Magie
450 6;Taktik
EINHEIT 1601
"Bogner";Name
99;Partei
80;Anzahl
"Menschen";Typ
2;Kampfstatus
TALENTE
600 6;Bogenschießen
GEGENSTAENDE
50;Bogen
REGION 6 0
"Südwald";Name
"Wald";Terrain
2;Insel
