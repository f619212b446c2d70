# The small data set of the 010_xlink tests and client examples, as a SPARQL update for the local
# Virtuoso: curl --data-urlencode update@010_xlink/src/test/resources/xlink/data.ru http://127.0.0.1:18890/sparql
PREFIX rdfs: <http://www.w3.org/2000/01/rdf-schema#>
PREFIX dbo: <http://dbpedia.org/ontology/>
PREFIX dbr: <http://dbpedia.org/resource/>
PREFIX yago: <http://dbpedia.org/class/yago/>
PREFIX ffo: <http://factforge.org/ontology/>
INSERT DATA { GRAPH <http://example.org/xlink/data> {
  dbr:Lion a dbo:Mammal ; rdfs:label "Lion" .
  dbr:Tiger a dbo:Mammal ; rdfs:label "Tiger" .
  dbr:Blue_whale a dbo:Mammal ; rdfs:label "Blue Whale" .
  dbr:African_elephant a dbo:Mammal ; rdfs:label "African Elephant (Loxodonta)" .
  dbr:Yellowfin_tuna a dbo:Fish ; rdfs:label "Yellowfin Tuna" .
  dbr:Atlantic_cod a dbo:Fish ; rdfs:label "Atlantic Cod" .
  dbr:Swordfish a dbo:Fish ; rdfs:label "Swordfish" .
  dbr:Crete a yago:IslandsOfGreece, ffo:Islands ; rdfs:label "Crete" .
  dbr:Santorini a yago:IslandsOfGreece, ffo:Islands ; rdfs:label "Santorini" .
  dbr:Rhodes a yago:IslandsOfGreece ; rdfs:label "Rhodes" .
  dbr:Angel_shark a dbo:Fish ; rdfs:label "angel shark" ; dbo:family dbr:Squatinidae .
  dbr:Australian_angelshark a dbo:Fish ; rdfs:label "Australian angelshark" ; dbo:family dbr:Squatinidae .
  dbr:Jaguar a dbo:Animal ; rdfs:label "Jaguar" ; dbo:family dbr:Felidae .
  dbr:Jaguar_Cars a dbo:Automobile ; rdfs:label "Jaguar" ; dbo:parentCompany dbr:Tata_Motors .
  dbr:Land_Rover a dbo:Automobile ; rdfs:label "Land Rover" ; dbo:parentCompany dbr:Tata_Motors .
  dbr:Lion dbo:family dbr:Felidae .
  dbr:Tiger dbo:family dbr:Felidae .
} }
