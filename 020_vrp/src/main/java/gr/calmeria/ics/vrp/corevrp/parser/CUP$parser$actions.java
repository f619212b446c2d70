/*
 * Semantic actions for an LR parser that reads RDF/XML and turns it into triples. Per-depth state
 * is kept in maps keyed by the nesting depth `deep_count`: prefix and attribute maps under
 * "map_"+depth, and xml:base, xml:lang and rdf:li counters under the bare depth string.
 * `enter_maps` opens a depth when an open tag's attributes are complete, and `remove_maps` closes
 * it at the end tag. Each finished property element is queued as an `UpCall` on
 * `propertyElt_stack`, and `typedNode` drains that queue with the enclosing node's subject.
 * `new_triple` feeds the model, an optional producer and the console, and `result()` returns the
 * model or null when errors were counted.
 */
package gr.calmeria.ics.vrp.corevrp.parser;

import gr.calmeria.ics.vrp.corevrp.Position;
import gr.calmeria.ics.vrp.corevrp.model.Literal;
import gr.calmeria.ics.vrp.corevrp.model.Triple;
import gr.calmeria.ics.vrp.corevrp.vocabulary.XML;
import gr.calmeria.ics.vrp.corevrp.vocabulary.rdf;

import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Stack;

import java_cup.runtime.Symbol;
import java_cup.runtime.lr_parser;

/**
 * Holds all mutable parse state for one `parser`. It reads and sets that parser's flags, counters,
 * model and printer directly.
 */
class CUP$parser$actions {
    /**
     * Absolute rdf:ID URIs seen so far in the whole document, used by `enter_ID` to detect a
     * repeated ID.
     */
    private HashSet ID_hashset = new HashSet();
    /**
     * Namespace prefix maps, one per depth under the key "map_"+depth. Level 0 is seeded with an
     * empty map so lookups at the outermost level find one.
     */
    private HashMap prefix_hashmap = init_hashmap();
    /**
     * Every namespace value declared, after `ns_enter` has unquoted it and added a trailing '#'.
     * `at_eof` hands it to `fetch_all`.
     */
    public ArrayList ns_list = new ArrayList();
    /**
     * Raw attributes of each open tag, mapping qualified name to unquoted value, stored per depth
     * like `prefix_hashmap`.
     */
    private HashMap attr_hashmap = init_hashmap();
    /**
     * Current element depth. `enter_maps` raises it and `remove_maps` lowers it, and every
     * per-depth lookup starts from it.
     */
    private int deep_count = 0;
    private void outln(String message)
    {
    	parser.Print.outln(message,false);
    }


    // xml:base begin:
    private HashMap base_map = new HashMap();
    private void enter_base(String s){
        if(parser.getXMLbase().equals(""))
            parser.setXMLbase(s);
        parser.increaseXMLbase_count();
        if(s.indexOf("#")>=0)
            s=s.substring(0,s.indexOf("#")+1);
        if(s.startsWith("/"))
            s=get_domain(get_current_base())+s;
        else try {
            new URL(s);
        }catch(Exception e){
            System.out.println("Warning! "+e);
        }
        // The depth key may already hold a base from an earlier tag at this level, so the old
        // entry is dropped before the new one is stored.
        base_map.remove(""+deep_count);
        base_map.put(""+deep_count,s);
    }
    private void remove_base(){
        base_map.remove(""+deep_count);
    }
    /**
     * Walks from the current depth down to 0, and the nearest xml:base wins. Both ""+i and i+""
     * produce the same key string. With no xml:base at any level it falls back to the model's base
     * URI.
     */
    public String get_current_base(){
        for(int i=deep_count;i>=0;i--)
            if(base_map.containsKey(""+i))
                return base_map.get(i+"").toString();

        String s = parser.this_model.getBaseURI();
        return s;
    }
    // xml:base end.

    // xml:lang begin
    private HashMap lang_map = new HashMap();
    /**
     * Stores the xml:lang value for the current depth, replacing any earlier value at that depth.
     */
    private void enter_lang(String s){
        lang_map.remove(""+deep_count);
        lang_map.put(""+deep_count,s);
    }
    private void remove_lang(){
        lang_map.remove(""+deep_count);
    }
    /**
     * Returns the nearest enclosing xml:lang. An empty string means none is in scope, and callers
     * then leave the literal without a language.
     */
    private String get_current_lang(){
        for(int i=deep_count;i>=0;i--)
            if(lang_map.containsKey(""+i))
                return lang_map.get(i+"").toString();
        return "";
    }
    // xml:lang end

    // statement-id begin:
    private String genSysID(){
        String base = get_current_base();
        if(base.endsWith("#"))
            return base+parser.this_model.genSysID();
        return base+"#"+parser.this_model.genSysID();
    }
    // statement-id end.

    //Absolute URI begin:
    private String make_uri(String attribute,String value){
        boolean id=false;
        if(attribute.equals(rdf.ID))
            id=true;
        else if(attribute.equals(rdf.bagID))
            id=true;
        String base = get_current_base();
        if(id){
            if(value.equals(""))
                value = base;
            else if ( base.endsWith("#"))
                value = base+value;
            else 
			    value = base+"#"+value;
        }
        else { // not ID or bagID
            // For references, an empty value means the base itself.
            if(value.equals(""))
                value = base;
            if(value.startsWith("../"))
                value = get_domain(base)+value.substring(2);
            if(value.indexOf(":")<=0)
                if(value.startsWith("#")&&(base.indexOf('#')>0))
                   value = base+value.substring(1);
                else value = base+value;
        }
        return value;
    }
    private String get_domain(String uri){
        String domain="";
        try {
            URL url = new URL(uri);
            if(url.getProtocol().equals("http")||url.getProtocol().equals("https"))
                return url.getProtocol()+"://"+url.getHost();
            else
                return url.getProtocol()+":"+url.getHost();
        }catch(Exception e){
            System.out.println("Warning! "+e);
        }
        return domain;
    }
    //Absolute URI end.

    // rdf:li begin
    private int li_number = 1 ;
    /**
     * Next rdf:li member number per depth, stored as an Integer under the depth string.
     */
    private HashMap li_map = new HashMap();
    /**
     * Returns the stored number and stores that number plus one. The key must already exist, which
     * `get_li_int` ensures before calling it.
     */
    private int increase_li_map(){
        Integer I = (Integer) li_map.get(""+deep_count);
        int i = I.intValue();
        I = new Integer(i+1);
        li_map.remove(""+deep_count);
        li_map.put(""+deep_count,I);
        return i;
    }
    /**
     * The first call at a depth stores 2 and returns 1, and later calls return 2, 3 and so on.
     * `toabsolut` and `bagid_create` both draw from this counter.
     */
    private int get_li_int(){
        if(li_map.containsKey(""+deep_count))
            return increase_li_map();
        li_map.put(""+deep_count,new Integer(2));
        return 1;
    }
    /**
     * Debug dump of the counters for depths 0 to 10 only.
     */
    private void show_li_map(String s){
        System.out.println("in show_li_map at "+s);
        for(int i=0;i<=10;i++){
            if(li_map.containsKey(i+"")){
                Integer I = (Integer) li_map.get(i+"");
                int j = I.intValue();
                System.out.println("\tli_map deep_count: "+i+" value: "+j);
            }
        }
        return;
    }
    /**
     * Drops the counters for depth `i` and every deeper depth, so numbering there restarts at 1.
     * Keys are always depth numbers written by this class, so parsing them back as Integer
     * succeeds.
     */
    private void remove_li_map(int i){
        Set keyset = li_map.keySet();
        if(keyset.isEmpty()) return;
        Object[] ol = keyset.toArray();
        for(int z=0;z<ol.length;z++) {
            String s = ol[z].toString();
            Integer J = new Integer(s);
            int j = J.intValue();
            if(j>=i) {
                li_map.remove(j+"");
            }
        }
    }
    // rdf:li end. (use get_li_int())


    private List attr_ns_list = new LinkedList();
    /**
     * Seeds a per-depth map with an empty level 0, because `get_ns` and `enter_attr` cast and use
     * the map at a depth without a null check.
     */
    private HashMap init_hashmap(){
        HashMap map = new HashMap();
        map.put("map_"+0,new HashMap());
        return map;
    }
    /**
     * Scratch reference to the pending list most recently popped from `propertyElt_stack`.
     */
    private List propertyElt_list = new ArrayList();
    /**
     * One list of pending `UpCall` entries per open node element. It starts with a base list so
     * the outermost pops have something to take.
     */
    private Stack propertyElt_stack = init_propertyElt_stack();
    private Stack init_propertyElt_stack(){
        Stack s = new Stack();
        s.push(new ArrayList());
        return s;
    }

    /**
     * Warns when an attribute name has no prefix, meaning no ':' or one at position 0. The name is
     * queued either way.
     */
    private void attr_ns_enter(Object ns){
        String s = ns.toString();
        int i = s.indexOf(":");
        if(i<=0)
            parser.emit_warning("The attribute "+ns.toString()+" is unqualified. The W3C WG states that all attribues should be qualified.","Parser.attr_ns_enter");
        attr_ns_list.add(ns);
    }
    /**
     * Drains the queue from its end. Every name containing ':' gets a prefix check, and every
     * entry is removed, so the queue is empty afterwards. Errors are placed at the current token
     * rather than at each attribute.
     */
    private void attr_ns_prefix_test(){
        int i = attr_ns_list.size();
        for(i--;i>=0;i--){
            String s = attr_ns_list.get(i).toString();
            int j = s.indexOf(":");
            if(j>=0){
                prefix_test(s,parser.get_cur_token().left,parser.get_cur_token().right);
            }
            attr_ns_list.remove(i);
        }
    }

    /**
     * For property elements with content, only rdf:ID and rdf:datatype may remain after
     * resolution. Names starting with "xml" are warned about and dropped. Anything else left over
     * is reported as an attribute-list error at the element's name.
     */
    private void attribut_list_test(Object name,int line, int column){
        HashMap map = attr_hashmap_absolut(name,line,column);
        // remove allowed attributes:
        if(map.containsKey(rdf.ID)) map.remove(rdf.ID);
        if(map.containsKey(rdf.datatype)) map.remove(rdf.datatype);
        Collection col = map.keySet();
        Iterator it = col.iterator();
        while(it.hasNext()){
            String next = it.next().toString();
            if(next.startsWith("xml")){
                parser.emit_warning("The attribute " + next + " will be ignored!","attribute_list_test");
                map.remove(next);
            }
        }
        if(!map.isEmpty())
            parser.emit_error(2 /* static analysis */,1 /* attribute list test fails*/,"","attribut_list_test",name,line, column);  
    }

    /**
     * Resolves the ID against the base in effect now and records it. The same absolute URI seen
     * twice is reported, while the same local ID under different xml:base values is accepted.
     */
    private void enter_ID(Object ID,int line, int column){
        String absolut_id = make_uri(rdf.ID,ID.toString());
        if(!ID_hashset.contains(absolut_id))
		    ID_hashset.add(absolut_id);
		else 
			parser.emit_error(2 /* static analysis */,2,absolut_id,"enter_ID",ID,line, column);  
	}

    /**
     * Strips one matching pair of outer quotes: "\"abc\"" and "'abc'" both become "abc".
     * Mismatched quotes such as "\"abc'" are left as they are.
     */
    private String cut_quotas(String s){
		if(s.startsWith("\"")&&s.endsWith("\"") || s.startsWith("'")&&s.endsWith("'")){  
			int i=s.length();
			i--;
			s=s.substring(1,i);
		} 
		return s;
	}

    /**
     * Stores the unquoted value under the raw qualified name at the current depth, before
     * `enter_maps` raises it. A repeated name is reported and the first value kept. An attribute
     * named exactly "xml:base" also updates the base for this depth.
     */
    private void enter_attr(Object attr,int attrleft, int attrright, Object value, int valueleft, int valueright){
		String s = "map_"+deep_count;
		HashMap map = (HashMap) attr_hashmap.get(s);
		s=value.toString();
		s=cut_quotas(s);
		if(!map.containsKey(attr))
			map.put(attr,s);
		else parser.emit_error(2 /* static analysis */,3 /* duplicate attribute */,attr.toString(),"enter_attr",attr,attrleft,attrright);  
        if(attr.toString().equals("xml:base"))
            enter_base(s);
    }

    /**
     * Reads depth `deep_count`-1, because by the time content is reduced `enter_maps` has raised
     * the depth one past the level where the tag's attributes were stored.
     */
    private HashMap get_current_attrlist(){
        int i = deep_count;
        i--;
        String s = "map_"+i;
        HashMap map = (HashMap) attr_hashmap.get(s);
        return map;
    }
    /**
     * True only when a ':' appears after the first character.
     */
    private boolean has_prefix(String qname){
        int i = qname.indexOf(":");
        if(i>0)
            return true;
        return false;
    }
    /**
     * Warns when the root tag's namespace is not the RDF namespace.
     */
    private void rdf_ns(Object name){ 
        String ns = get_ns(name);
        if(!ns.equals(rdf.NS))
            parser.emit_warning("RDF namespace expected!","Parser.rdf_ns");
    }   

    // Resolves the attributes of the current element to absolute names.
    private HashMap attr_hashmap_absolut(Object name,int nameleft, int nameright){
        // An unprefixed attribute takes its element's namespace, while a prefixed one uses its
        // own: with rdf bound to the RDF namespace, "rdf:about" becomes that namespace plus
        // "about". The map is built fresh on each call, so callers may remove entries without
        // touching the stored attributes. Duplicates that only appear after resolution are
        // reported, for example a plain "about" and "rdf:about" on an RDF-namespace element.
        HashMap attr_absolut = new HashMap();
		boolean ia = false;
        String tag_ns = get_ns(name);
        if(tag_ns.equals("No NS!")) tag_ns=""; // No NS allowed for attributes.
        HashMap map = get_current_attrlist();
        Collection attributes = map.keySet();
        Iterator it = attributes.iterator();
        while(it.hasNext()){
            String attr_name = it.next().toString();
            // This skips xml:lang, xml:base and the "xmlns:" entries that case 60 stores.
            if(attr_name.startsWith("xml")) continue; // xml attributes are skipped
            String attr_value = map.get(attr_name).toString();
            
            if(has_prefix(attr_name)){
                String ns=get_ns(attr_name);
                if(tag_ns.equals("No NS!")) tag_ns="";
                int i = attr_name.indexOf(":");
                if(i>=0){
                    i++;
                    attr_name = attr_name.substring(i);
                }
                attr_name=ns+attr_name;
            }
            else{
                attr_name = tag_ns+attr_name;
            }
            // `ia` records that one of rdf:ID, rdf:about and rdf:nodeID was already seen, so a
            // second one on the same element is reported.
            if(attr_name.equals(rdf.ID)||attr_name.equals(rdf.about)||
                          attr_name.equals(rdf.nodeID)){
				if(ia){
					parser.emit_error(2 /* static analysis */,4 /* more than one rdf:ID or about */,attr_name,"attr_hashmap_absolut",attr_name,nameleft, nameright);  
			    }
				ia=true;
			}
            if(!attr_absolut.containsKey(attr_name))
                attr_absolut.put(attr_name,attr_value);
            else parser.emit_error(2 /* static analysis */,3 /* duplicate attribute */,attr_name.toString(),"attr_hashmap_absolut",attr_name,nameleft,nameright);  
            
        }
        // Checks rdf:about, rdf:type and rdf:resource values before `make_uri` resolves them.
        URI_check(attr_absolut,nameleft,nameright);
        return attr_absolut; 
    }

    /**
     * Closes an element that has an end tag: it compares names, checks the prefix, then drops the
     * depth. Callers must read the element's attributes before this, because `remove_maps` empties
     * them.
     */
    private void two_names(Object n1,int n1left,int n1right,Object n2,int n2left,int n2right){
        name_compare(n1,n1left,n1right,n2,n2left,n2right);
        prefix_test(n1,n1left,n1right);
        remove_maps();
    }

    /**
     * Same as `two_names` for an empty-element tag, which has no end name to compare.
     */
    private void one_name(Object n,int nleft,int nright){
        prefix_test(n,nleft,nright);
        remove_maps();
    }

    /**
     * Reports an error when `alt` is null.
     */
    private void alternative_test(Object alt,int altleft,int altright){
        if(alt==null)
            parser.emit_error(2 /* static analysis */,6,"RDF M&S [6.27]","alternative_test","RDF M&S [6.27]",altleft,altright);
    }

    /**
     * Opens a new depth with empty prefix and attribute maps for the element's content. The
     * attributes of the tag just read stay one level below.
     */
    private void enter_maps(){
        deep_count++;
        String s = "map_"+deep_count;
        prefix_hashmap.put(s, new HashMap());
        attr_hashmap.put(s, new HashMap());
    }

    /**
     * Starts a pending list that collects the property elements of the node element being opened.
     */
    private void enter_propertyElt_stack(){
        propertyElt_stack.push(new ArrayList());
    }

    /**
     * Drops the inner level, including its xml:base and xml:lang entries. It then clears the
     * parent level's xml:base and xml:lang and replaces its maps with empty ones, so the closed
     * element's attributes, prefixes, base and language do not carry over to its next sibling.
     */
    private void remove_maps(){
        String s = "map_"+deep_count;
        prefix_hashmap.remove(s);
        attr_hashmap.remove(s);
        remove_base();
        remove_lang();
        // The depth drops between the two removal pairs, so both the inner level's and the closing
        // element's own xml:base and xml:lang are cleared.
        deep_count--;
        remove_base();
        remove_lang();
        s = "map_"+deep_count;
        prefix_hashmap.remove(s);
        attr_hashmap.remove(s);
        // Empty maps are put back instead of leaving the level absent, because `get_ns` calls
        // `containsKey` on every level from the current depth down to 0 and would fail on a
        // missing one.
        prefix_hashmap.put(s, new HashMap());
        attr_hashmap.put(s, new HashMap());

    }

    /**
     * Binds a prefix at the current depth. Declaring the same prefix twice on one element is
     * reported and the first binding kept. The value is unquoted and trimmed before use.
     */
    private void ns_enter(Object pre,int preleft,int preright,Object ns,int nsleft, int nsright){
        String s = "map_"+deep_count;
        HashMap map = (HashMap) prefix_hashmap.get(s);
        if(map.containsKey(pre)) parser.emit_error(2 /* static analysis */, 7 /* Namespace can only be declared once for a single element type */, pre.toString(),"ns_enter",pre,preleft, preright);  
        else{
            s = ns.toString();
			s=cut_quotas(s);
            s=s.trim();
            // The rdf and xml namespace names are reserved and must not be extended.
            if((s.startsWith(rdf.NS)&&!s.equals(rdf.NS)&&!s.equals(rdf.NS))||(s.startsWith(XML.NS) &&!s.equals(XML.NS))){
                parser.emit_error(2/*static*/,13/*prefix rdf and xml are resrved*/,s,"parser.ns_enter",ns, nsleft,nsright); 
            }    
            if(s.length()>0&&!s.endsWith("#")&&!s.endsWith("/")&&
                              !s.endsWith("?"))
                s=s+"#";
            map.put(pre,s);
            ns_list.add(s);   // collected for fetch_all at the end of the input
        }
    }

    /**
     * Reports an undefined prefix. Only a prefixed name can reach the error, because `get_ns`
     * resolves an unprefixed name to the base URI.
     */
    private void prefix_test(Object name, int nameleft,int nameright){
        String ns=get_ns(name);
        if(ns.equals("No NS!")){
            String tag_name = name.toString();
            String prefix="";
            int i = tag_name.indexOf(":");
            if(i>0){
                prefix=tag_name.substring(0,i);
                i++;
                tag_name=tag_name.substring(i);
            }
            parser.emit_error(2 /* static analysis */, 8/*Namespace prefix must been defined */,prefix.toString()+":"+tag_name.toString(),"prefix_test",name, nameleft, nameright);  
        }
    }

    /**
     * Joins the namespace and the local name. A name whose prefix cannot be resolved comes back as
     * its bare local name.
     */
    private String toabsolut(Object tag_name){
        String s=tag_name.toString(); 
        String NS = get_ns(tag_name);
        int i = s.indexOf(":");
        String name=s;
        if(i>0){
            i++;
            name = s.substring(i);
        }
        if(NS.equals("No NS!")){
            return name;
        }
        name = NS+name;
        // rdf:li becomes rdf:_n from the per-depth counter, so sibling items give _1, _2 and so
        // on. Each call consumes a number, so this must run only once per element.
        if(name.equals(rdf.li))
            name = rdf.NS+"_"+get_li_int();  // rdf:li changes to rdf:_number
        return name;
    }



    /**
     * Compares the raw qualified names, so "a:x" and "b:x" mismatch even when both prefixes
     * resolve to the same namespace. The error is placed at the start name and carries a symbol
     * holding the end name's span.
     */
    private void name_compare(Object obj1,int obj1left,int obj1right, Object obj2,int obj2left,int obj2right){
		if(!obj1.equals(obj2)) {
			Symbol s = new Symbol(0,obj2left,obj2right);   
			parser.emit_error(2 /* static analysis */, 9/*Name does not match correspondent part of open tag */,obj1.toString()+" and "+obj2.toString(),"name_compare",s, obj1left, obj1right);  
        }    
	}

    /**
     * Rebuilds the text of a nested element inside literal content as "<n1 attrs>lit1</n2>lit2".
     * Since `attributes` starts with a space, name "b" with a="1" gives "<b  a=\"1\">".
     */
    private String creat_orig_2(Object n1, Object n2, Object lit1, Object lit2){
        String attributes=org_attr();
        String Text = "<"+ n1.toString() + " " + attributes +">"
        + lit1.toString() + "</" + n2.toString() + ">"
        +lit2.toString();
        return Text;
    }
    /**
     * Reads the attributes at `deep_count`-1, including any "xmlns:" entries. Every value is
     * rewrapped in double quotes, and the order follows HashMap iteration rather than the source.
     */
    private String org_attr(){
        String attributes="";
        int i = deep_count;
        i--;
        String s = "map_"+i;
        HashMap map = (HashMap) attr_hashmap.get(s); 
        Collection col =map.keySet();
        Iterator it=col.iterator();
        while(it.hasNext()){
            String attr_name=it.next().toString();
            String attr_value="\""+map.get(attr_name).toString()+"\"";
            attributes=attributes+" "+attr_name+"="+attr_value;
                }
        return attributes;
    }

    /**
     * Rebuilds an empty-element tag as "<n1 attrs/>" followed by the rest of the literal content.
     */
    private String creat_orig_1(Object n1, Object lit1){
        String attributes=org_attr();
        String Text = "<"+ n1.toString() + " " + attributes + "/>"
        + lit1.toString() ;
        return Text;
    }
    /**
     * Joins a text piece with the literal content that follows it.
     */
    private String creat_orig_str(Object str, Object lit1){
        String Text="";
        Text=str.toString() + lit1.toString() ;
        return Text;
    }
    /**
     * Takes the prefix before the first ':' at position 1 or later, or "" if there is none. It
     * then searches the prefix maps from the current depth down to 0, so the innermost declaration
     * wins. A prefix bound to "", or an empty prefix declared nowhere, maps to the model's base
     * URI. An undeclared non-empty prefix returns the marker "No NS!", which callers compare
     * against.
     */
    private String get_ns(Object name){
        String prefix = name.toString();
        int i = prefix.indexOf(":");
        if(i>0){
            prefix=prefix.substring(0,i);
		} else prefix="";
		for(i=deep_count;i>=0;i--){
			String s = "map_"+i;
			HashMap map = (HashMap) prefix_hashmap.get(s);
			if(map.containsKey(prefix)){
                prefix=map.get(prefix).toString();
                if(prefix.equals(""))
                    prefix=parser.this_model.getBaseURI();
                return prefix;
            }
        }
        if(prefix.equals("")) {
            prefix=parser.this_model.getBaseURI(); // ns not defined in this file
            return prefix;
        }
        return "No NS!";
    }

    /**
     * Running triple number, starting at 1 and shown in verbose and triple output.
     */
    private int tripel_count = 1;
    /**
     * A `Literal` object is kept as a literal, and any other object is treated as a resource
     * through its `toString`. The model receives the triple unless `parser.only` is set, and a
     * declared producer gets its own `Triple` either way. The counter advances even when the model
     * is skipped.
     */
    private void new_triple(String prop, String subj, Object object,int line, int column){
        Position pos = new Position(line, column);
        Literal l=null;
        boolean res=false;
        String obj;
        if(object instanceof Literal){
            l=(Literal) object;
            obj=l.toString();
        }
        else{
            res=true;
            obj=object.toString();
        }
        if(!parser.only) {
            if(res)  // resource case
                parser.this_model.addStatement(prop,subj,obj,pos); 
            else // string literal 
                parser.this_model.addStatement(prop,subj,l,pos);
        }

        if(parser.getSBproducer() != null) { // a producer has been declared
            Triple t;
            if(res)
                t = new Triple(prop,subj,obj);
            else 
                t = new Triple(prop,subj,l);

            parser.getSBproducer().enter_next(t); // send it to the producer
        }
        
        if(parser.verbose){
            parser.Print.out(tripel_count+"",false);
            parser.Print.out(", ",false);
        }
        if(parser.triples){
            parser.Print.outln("Parser-Triple" + tripel_count + ": " + "(" + prop+", "+ subj + ", "+ obj +  ") at:"+pos.toString(),true);
		}
		tripel_count++;
	}


    /**
     * Hands every declared namespace to `fetch_all`, only when fetching is on and `parser.only` is
     * off. In the start actions it runs after `result()`.
     */
    private void at_eof(){
        // invoke the fetch method of the parser
        if(parser.fetch_all && !parser.only)
            parser.fetch_all(ns_list);
                
    }
  
    
    /**
     * Reports each of rdf:about, rdf:type and rdf:resource whose value `URI_check_help` rejects.
     */
    private void URI_check(HashMap attr_absolut,int line, int column){
        int i = 0;
        if(attr_absolut.containsKey(rdf.about)){
            String value = attr_absolut.get(rdf.about).toString();
            if(!URI_check_help(value))
                parser.emit_error(2 /* static analysis */, 12/*Invalid URI-references for attribute value*/,"parser.URI_check","Invalid value for attribute "+rdf.about+": "+value,null, line, column);  
        }
        if(attr_absolut.containsKey(rdf.type)){
            String value = attr_absolut.get(rdf.type).toString();
            if(!URI_check_help(value))
                parser.emit_error(2 /* static analysis */, 12/*Invalid URI-references for attribute value*/,"parser.URI_check","Invalid value for attribute "+rdf.type+": "+value,null, line, column);  

        }
        if(attr_absolut.containsKey(rdf.resource)){
            String value = attr_absolut.get(rdf.resource).toString();
            if(!URI_check_help(value))
                parser.emit_error(2 /* static analysis */, 12/*Invalid URI-references for attribute value*/,"parser.URI_check","Invalid value for attribute "+rdf.resource+": "+value,null, line, column);  
        }

    }
    /**
     * A "#frag" value passes unless a second '#' follows, so "#a#b" fails. Anything else must
     * parse as a `java.net.URI`, which accepts relative forms like "x/y" but rejects, for example,
     * a value containing a space.
     */
    private boolean URI_check_help(String value){ // false means incorrect. true means ok.
        if(value.startsWith("#")){
            value=value.substring(1);
            if( value.indexOf("#")>=0){
                return false;
            }
            else return true;
        }
        try {
            URI uri = new URI(value);
            return true;
        }
        catch(Exception e) {
        }
        return false;
    }

    /**
     * Emits the triples for a closed node element and returns its subject, which collection and
     * nested-node rules use as their value. Later checks overwrite earlier ones, so the subject
     * precedence is rdf:bagID over rdf:about over rdf:ID over rdf:nodeID. With none present, a
     * generated id is used.
     */
    private String typedNode(Object name,int line, int column){
        HashMap attr_absolut = attr_hashmap_absolut(name,line, column);
        boolean description = false;
        boolean bagid = false;
        String subj="anonymos";  //subj will be the main absolute uri always.
        String tag_name = toabsolut(name);
        // This resets rdf:li numbering for this depth and deeper, so the next node element's
        // members start again at 1.
        remove_li_map(deep_count);
        String bagid_value = "";
        if(attr_absolut.containsKey(rdf.nodeID)) {
            subj = get_current_base() +"blankNode:"+ attr_absolut.get(rdf.nodeID).toString();
            attr_absolut.remove(rdf.nodeID);
        }
        if(attr_absolut.containsKey(rdf.ID)){
            subj = make_uri(rdf.ID,attr_absolut.get(rdf.ID).toString());
            attr_absolut.remove(rdf.ID);
        }
        if(attr_absolut.containsKey(rdf.about)) {
            subj = make_uri(rdf.about,attr_absolut.get(rdf.about).toString());
			attr_absolut.remove(rdf.about);
		} 
		if(attr_absolut.containsKey(rdf.bagID)){
			bagid = true;
            bagid_value = make_uri(rdf.bagID,attr_absolut.get(rdf.bagID).toString());
			subj=bagid_value;
			attr_absolut.remove(rdf.bagID);
		}
        if(subj.equals("anonymos"))
           subj=genSysID(); 
		if(tag_name.equals(rdf.Description))
			description=true;
		if(attr_absolut.containsKey(rdf.NS+"aboutEach")||attr_absolut.containsKey(rdf.NS+"aboutEachPrefix"))
            parser.emit_error(2 /* static analysis */, 11/*Attribute rdf:aboutEachis not valid on rdf:Description element*/,"parser.typedNode"," ",null, line, column);  
        else {
            // Any tag other than rdf:Description states its own type. An rdf:type attribute then
            // adds a second type triple.
            if(!description)  // rdf:type
                new_triple(rdf.type, subj,tag_name,line,column);
            if(attr_absolut.containsKey(rdf.type)){
                String s = make_uri(rdf.type,attr_absolut.get(rdf.type).toString());
                attr_absolut.remove(rdf.type);
                new_triple(rdf.type, subj,s,line,column);
            }
            // The remaining attributes become literal-valued properties of the subject, carrying
            // the current xml:lang and any rdf:datatype. With rdf:bagID, each statement is also
            // reified and added to the bag.
            Collection keys =  attr_absolut.keySet();
			Iterator it = keys.iterator();
			while(it.hasNext()){
             	String key = it.next().toString();	// key: (absolut-)attribute name
                String v = attr_absolut.get(key).toString();
                Literal l = new_literal(attr_absolut,v);
                new_triple(key,subj,l,line,column);
                if(bagid) {
                    bagid_create(key,subj,l,bagid_value,get_li_int(),line, column);
				}
            }
            // Takes the list of property elements collected for this node. Its entries are emitted
            // last-to-first, each at its own recorded position, and each is reified when flagged.
            propertyElt_list = (ArrayList) propertyElt_stack.pop();
            if(!propertyElt_list.isEmpty()){
                int i = propertyElt_list.size();
                while(--i>=0) {  // in reverse order
                    UpCall E = (UpCall) propertyElt_list.remove(i);
                    String p = E.getPredicate();
                    Object r2 = E.getObject();
                        new_triple(p, subj, r2,E.getLine(),E.getColumn());
                        if(E.getReification())
                            reify(E.getStatement(),p,subj,r2,line,column);  // reify
                        if(bagid) {
                            bagid_create(p, subj, r2,bagid_value,get_li_int(),line, column);
                }
                }
            }
            // The base list is pushed back whenever the pop emptied the stack, so later outermost
            // node elements still find a list.
            if(propertyElt_stack.empty())
                propertyElt_stack.push(propertyElt_list);
        }
        return subj; 
    }
    
   
    /**
     * Builds a literal with the nearest xml:lang and the element's rdf:datatype, when either is
     * present.
     */
    private Literal  new_literal(HashMap attr_absolut, String value){
        Literal l = new Literal(value);
        String lang=get_current_lang();
         if(!lang.equals(""))
            l.setlang(lang);
		if(attr_absolut.containsKey(rdf.datatype)){
                l.settype(attr_absolut.get(rdf.datatype).toString());
            }
        return l;
	}

    /**
     * Describes one statement node with four triples: rdf:predicate, rdf:subject, rdf:object and
     * type rdf:Statement.
     */
    private void reify(String statement, String pred, String subj, Object obj, int line, int column){
        new_triple(rdf.predicate,statement,pred,line, column);
        new_triple(rdf.subject,statement,subj,line, column);
        new_triple(rdf.object,statement,obj,line, column);
        new_triple(rdf.type,statement,rdf.Statement,line, column);
	}

    /**
     * Reifies the statement under a new generated node and makes that node member number
     * `member_nr` of the bag. The bag's rdf:Bag type triple is emitted again for every member.
     */
    private void bagid_create(String pred, String subj, Object obj, String bagid_value,int member_nr,int line, int column){
	    String internal = genSysID();
        reify(internal,pred,subj,obj,line, column); 
        new_triple(rdf.type,bagid_value,rdf.Bag,line, column);   //main bag declaration
        new_triple(rdf.NS+"_"+member_nr,bagid_value,internal,line, column);
    }

    /**
     * Handles an empty property element that carries attributes. Its object is rdf:resource if
     * present, otherwise an rdf:ID URI (which also marks reification), otherwise a named blank
     * node from rdf:nodeID, otherwise a generated blank node. With no attributes at all, the
     * object stays the empty string.
     */
    private void propAttr(Object name,int line,int column){
        HashMap attr_absolut = attr_hashmap_absolut(name,line,column);
        String bagid_value = "";
        boolean bagid = false;
        boolean res = true;
        boolean reify = false; // no reification
        String tag_name=toabsolut(name);
        String r2 = "";
        String p = tag_name;
		if(!attr_absolut.isEmpty()){
            if (attr_absolut.containsKey(rdf.resource)) {
                r2 = make_uri(rdf.resource,attr_absolut.get(rdf.resource).toString());
                attr_absolut.remove(rdf.resource);
				// rdf:resource together with rdf:ID or rdf:nodeID is reported, and the ID is then
				// dropped.
				if (attr_absolut.containsKey(rdf.ID)||attr_absolut.containsKey(rdf.nodeID)) {
                    parser.emit_error(2 /* static analysis */, 10/*Sub-element attribute can not be used together with rdf:resource*/,"","propAttr",name,line, column);  
                    attr_absolut.remove(rdf.ID);
                }
            }
            else if(attr_absolut.containsKey(rdf.ID)){
                 r2 = make_uri(rdf.ID,attr_absolut.get(rdf.ID).toString()); 
                 attr_absolut.remove(rdf.ID);
                 reify = true; 
			}
			else if(attr_absolut.containsKey(rdf.nodeID)){ // nodeID support
                r2 = get_current_base()+"blankNode:"+attr_absolut.get(rdf.nodeID).toString();
                attr_absolut.remove(rdf.nodeID);
 
            }
            else r2 = genSysID();    // blank node
            if(attr_absolut.containsKey(rdf.bagID)) {
                bagid = true;               
                bagid_value = make_uri(rdf.bagID,attr_absolut.get(rdf.bagID).toString());
                attr_absolut.remove(rdf.bagID);
                reify = true;
            }
            if(attr_absolut.containsKey(rdf.type)){
                String s = make_uri(rdf.type,attr_absolut.get(rdf.type).toString());
                attr_absolut.remove(rdf.type);
                new_triple(rdf.type,r2,s,line,column);
            }   
		    // The leftover attributes become literal properties of the object node. RDF-namespace
		    // names other than rdf:value are only warned about.
		    Collection keys =  attr_absolut.keySet();
			Iterator it = keys.iterator();
			while(it.hasNext()){
                res = false;
             	String key = it.next().toString();	// key: absolut property name
                if (key.startsWith(rdf.NS)&&!key.equals(rdf.value))
                    parser.emit_warning("RDF attributes others than ID, bagID, type and resource will be ignored at this position!","Parser.propAttr");
                else{
                    String v = attr_absolut.get(key).toString();
                    Literal l = new_literal(attr_absolut,v);
                    new_triple(key, r2,l,line,column);
                    if(bagid)
                        bagid_create(key, r2,l,bagid_value,get_li_int(),line, column);  
                }
            }
        }
        UpCall E ;
        // Reification is recorded only when rdf:bagID is absent, since the bag branch already
        // reified each statement. The statement id is the object URI itself.
        if(reify && !bagid) //  not reify of bag!
            E = new UpCall(p,r2,true,r2,parser.get_cur_token().left,parser.get_cur_token().right);
        else
            E = new UpCall(p,r2,parser.get_cur_token().left,parser.get_cur_token().right);
        // Appends the entry to the pending list of the enclosing node element. The pop and push
        // leave the stack depth unchanged.
        propertyElt_list = (ArrayList) propertyElt_stack.pop();
        propertyElt_list.add(E);
        propertyElt_stack.push(propertyElt_list);

    }

    /**
     * Handles a property element with a value: literal text or a nested node, as the `UpCall`
     * built by cases 41 to 43. An rdf:ID makes the statement reified under that URI, and an
     * rdf:datatype sets the type of a literal value.
     */
    private void prop_val(Object name,int nameleft, int nameright,Object value_UC){
        String tag_name = toabsolut(name);
        UpCall V = (UpCall) value_UC;
        boolean res = V.getRes_Lit();
        boolean reify = false;
        String statement_id = rdfID_reify(name,nameleft,nameright); 
        if(!statement_id.equals("")){ 
            reify = true;
        }
        Object o = V.getObject();
        if(o instanceof Literal) {
            HashMap attr = attr_hashmap_absolut(name, nameleft,nameright);
            if (attr.containsKey(rdf.datatype)){
                String dt = attr.get(rdf.datatype).toString();
                Literal l = (Literal)o;
                l.settype(dt);
                o = l;
            }    
        }
        String subj ="";
        if(V.getPredicate()!=null){
            subj = V.getPredicate();
        }
        // For a non-literal value, or one whose predicate is "cont", one extra pending list is
        // discarded first. The new entry then lands in the list below it.
        if(!res||subj.equals("cont")) { // containing an additional resource object or an intermediate rdf:li-node
            propertyElt_stack.pop();
        }
        UpCall E;
        if(reify)
            E = new UpCall(tag_name , o,true,statement_id,parser.get_cur_token().left,parser.get_cur_token().right);
        else
            E = new UpCall(tag_name , o,parser.get_cur_token().left,parser.get_cur_token().right);
        propertyElt_list = (ArrayList) propertyElt_stack.pop();
        propertyElt_list.add(E);
        propertyElt_stack.push(propertyElt_list);

    }

    /**
     * Returns the absolute rdf:ID URI, or "" when there is none. Every other attribute except
     * rdf:datatype is reported as ignored.
     */
    private String rdfID_reify(Object name,int line, int column){
        String statement_id="";
        HashMap attr_absolut = attr_hashmap_absolut(name,line,column);
        if(attr_absolut.containsKey(rdf.ID)) {
            statement_id=make_uri(rdf.ID,attr_absolut.get(rdf.ID).toString());
			attr_absolut.remove(rdf.ID);
		} 

        Collection keys = attr_absolut.keySet();
        Iterator it = keys.iterator();
        while(it.hasNext()){
            String key = it.next().toString();	
            if(!key.equals(rdf.datatype))
                parser.emit_warning("Attributes others rdf:ID will be ignored at this position! "+key,"Parser.rdfID_reify");

        }
        return statement_id; 
    }

    
  
    /**
     * Handles literal content rebuilt as XML text. It is always typed as an XML literal, replacing
     * any rdf:datatype, and carries the current xml:lang.
     */
    private void prop_lit(Object name,int nameleft, int nameright,Object literal){
        String lit_value= literal.toString();
        String lang = get_current_lang();
        
        Literal l = new_literal(attr_hashmap_absolut(name, nameleft,nameright),lit_value);
        l.settype(rdf.XMLLiteral);
        String tag_name=toabsolut(name);
        boolean reify=false;
        String statement_id=rdfID_reify(name,nameleft,nameright);
        if(!statement_id.equals("")) 
            reify=true; 
        UpCall E;
        if(reify)
            E = new UpCall(tag_name,l,true,statement_id,parser.get_cur_token().left,parser.get_cur_token().right);
        else
            E = new UpCall(tag_name,l,parser.get_cur_token().left,parser.get_cur_token().right);
        propertyElt_list = (ArrayList) propertyElt_stack.pop();
        propertyElt_list.add(E);
        propertyElt_stack.push(propertyElt_list);
    }

    /**
     * Handles content that is a set of properties: a new blank node becomes the subject of the
     * nested entries. It pops their list and emits them last-to-first, then queues one entry
     * linking the property to that blank node, and returns the node.
     */
    private String propRes(Object name,int line, int column){
        HashMap attr_absolut = attr_hashmap_absolut(name,line,column);
        boolean description = false;
        boolean res = true; // assume only resource objects
        String tag_name=toabsolut(name);
        String prop = tag_name;
        boolean reify =false;
        String statement_id=rdfID_reify(name, line,column);
        if(!statement_id.equals("")) 
            reify=true;
        String subj = genSysID();    // blank node
        propertyElt_list = (ArrayList) propertyElt_stack.pop();
        if(!propertyElt_list.isEmpty()){
            int i = propertyElt_list.size();
            while(--i>=0) {
                UpCall E = (UpCall) propertyElt_list.remove(i);
                String p = E.getPredicate();
                Object r2 = E.getObject();
                    new_triple(p, subj, r2,line, column);
            }
        }
        UpCall E;
        if(reify)
            E = new UpCall(prop,subj,true, statement_id,parser.get_cur_token().left,parser.get_cur_token().right);
		else{
            E = new UpCall(prop, subj,parser.get_cur_token().left,parser.get_cur_token().right);      
        }
        // The second pop reaches the enclosing element's list, so the new entry joins the siblings
        // of this property.
        propertyElt_list = (ArrayList) propertyElt_stack.pop();
        propertyElt_list.add(E);
        propertyElt_stack.push(propertyElt_list);
        return subj;
    }

    /**
     * Builds an RDF list from the collected subjects. Items a and b give node N1 with rdf:first a
     * and node N2 with rdf:first b, each typed rdf:List, plus N1 rdf:rest N2 and N2 rdf:rest
     * rdf:nil. The property then points at N1. An empty collection points at rdf:nil directly.
     */
    private void propCol(Object name,Object des,int line, int column){
		String prop = toabsolut(name);
		ArrayList al = (ArrayList) des;
		String ende =name.toString(); 
        boolean reify =false;
        String statement_id=rdfID_reify(name,line,column);
        if(!statement_id.equals("")) 
            reify=true;
		String ancs="";		//ancestor blank node
        String subj = genSysID(); 
        String first_node = subj;
        Iterator it = al.iterator();
        while(it.hasNext()){
            String obj = it.next().toString();	
            // declaration of the rdf:List node
            new_triple(rdf.type,subj,rdf.List,line, column);
            // stores the obj item
            new_triple(rdf.first,subj,obj,line, column);
            if(!ancs.equals("")) // there is an ancestor
                new_triple(rdf.rest,ancs,subj,line, column);
            ancs=subj;
            subj = genSysID();
        }
        UpCall E = null;     
        if(ancs.equals(""))     // empty collection
            E = new UpCall(prop, rdf.nil,parser.get_cur_token().left,parser.get_cur_token().right);   
        else {  
            new_triple(rdf.rest,ancs,rdf.nil,line, column);
            if(!reify) E = new UpCall(prop,first_node,parser.get_cur_token().left,parser.get_cur_token().right);   
		}
        propertyElt_list = (ArrayList) propertyElt_stack.pop();
        if(E != null)
			propertyElt_list.add(E);
		// When reified, only the reifying entry is queued for a non-empty list, because the plain
		// entry was not created above.
		if(reify){
            E = new UpCall(prop, first_node,true,statement_id,parser.get_cur_token().left,parser.get_cur_token().right);
            propertyElt_list.add(E);
		}
		propertyElt_stack.push(propertyElt_list);

    }
    /**
     * Puts `des2` at the front of `des`, or of a new list when `des` is null, and returns that
     * list. Case 13 passes the earlier item first, so the list ends up in document order.
     */
    private ArrayList union(Object des2,Object des){
        if(des==null){
            ArrayList al = new ArrayList();
            al.add(0,des2);
            return al;
        }
        ArrayList al = (ArrayList) des;
        al.add(0,des2);
        return al;
	}
    /**
     * Wraps element text as a literal with the current xml:lang. The predicate is null until
     * `prop_val` supplies the tag name.
     */
    private UpCall generate_UpCall(Object o){
        String s = o.toString();
        Literal l = new Literal(s);
        String lang = get_current_lang();
        if(!lang.equals("")) 
            l.setlang(lang);
        UpCall E=new UpCall(null, l,parser.get_cur_token().left,parser.get_cur_token().right);
        return E;
    }

    /**
     * Takes the text between the first pair of quotes found after position 0, so the token
     * xml:lang="en" yields "en". Double quotes are searched for before single quotes. The value is
     * stored at the current depth.
     */
    private void xml_lang(Object lang){ // extracts the quoted value
        String s = lang.toString();
        int i = s.indexOf("\"");
        if(i<=0)
            i = s.indexOf("'");
        i++;
        s=s.substring(i); 
        i=s.indexOf("\"");
        if(i<0)
            i = s.indexOf("'");
        s=s.substring(0,i);
        enter_lang(s);
    }
	/**
	 * Closes the producer and reports the warning count. It returns the model only when no error
	 * was counted, otherwise null after reporting the error count.
	 */
	public Object result() {
		if(parser.getSBproducer() != null) // a producer has been declared
          parser.getSBproducer().end(); // close producer
        if(parser.warn_count>0)
			outln ("There are "+parser.warn_count+" warning(s) occured during prasing.");
		if(parser.error_count==0)
			return parser.this_model;
		else  {
			outln("Found " + parser.error_count + " error(s) during parsing!");
			return null; 
		}
	}
  /**
   * The parser whose flags, model, counters and error reporting these actions use.
   */
  private final parser parser;

  /*package*/ CUP$parser$actions(parser parser) {
    this.parser = parser;
  }

  /** Method with the actual generated action code. */
public final Symbol CUP$parser$do_action(
int                        actNum,
lr_parser                  lrParser,
Stack                      stack,
int                        top)
throws Exception
{
		/* select the action based on the action number */
		switch (actNum)
		{
			// Each case runs the action for one grammar rule. Right-hand symbols are read from the
			// parse stack, where top-0 is the last symbol and top-k is k symbols earlier. The
			// resulting symbol spans from the first symbol's left to the last symbol's right,
			// while empty rules use the last symbol's right for both ends.
			case 0:
			{
				Object result = null;
				// Finishing the document returns the model, or null on errors, and then runs the
				// namespace fetch.
				result = result(); at_eof();
				Symbol resultSym = new Symbol(21, ((Symbol)stack.elementAt(top-1)).left, ((Symbol)stack.elementAt(top-0)).right, result);
				return resultSym;
			}

			case 1:
			{
				Object result = null;
				int start_valleft = ((Symbol)stack.elementAt(top-1)).left;
				int start_valright = ((Symbol)stack.elementAt(top-1)).right;
				Object start_val = ((Symbol)stack.elementAt(top-1)).value;
				result = start_val;
				Symbol resultSym = new Symbol(0, ((Symbol)stack.elementAt(top-1)).left, ((Symbol)stack.elementAt(top-0)).right, result);
				/* done parsing */
				lrParser.done_parsing();
				return resultSym;
			}

			case 2:
			{
				Object result = null;
				result = result(); at_eof();
				Symbol resultSym = new Symbol(21, ((Symbol)stack.elementAt(top-0)).left, ((Symbol)stack.elementAt(top-0)).right, result);
				return resultSym;
			}

			case 3:
			{
				Object result = null;
				result = result(); at_eof();
				Symbol resultSym = new Symbol(21, ((Symbol)stack.elementAt(top-1)).left, ((Symbol)stack.elementAt(top-0)).right, result);
				return resultSym;
			}

			case 4:
			{
				Object result = null;
				result = result(); at_eof();
				Symbol resultSym = new Symbol(21, ((Symbol)stack.elementAt(top-0)).left, ((Symbol)stack.elementAt(top-0)).right, result);
				return resultSym;
			}

			case 5:
			{
				Object result = null;
				int n1left = ((Symbol)stack.elementAt(top-6)).left;
				int n1right = ((Symbol)stack.elementAt(top-6)).right;
				Object n1 = ((Symbol) stack.elementAt(top-6)).value;
				int n2left = ((Symbol)stack.elementAt(top-1)).left;
				int n2right = ((Symbol)stack.elementAt(top-1)).right;
				Object n2 = ((Symbol) stack.elementAt(top-1)).value;
				// The root element's names must match, and its namespace must be RDF.
				name_compare(n1,n1left, n1right,n2,n2left, n2right);  rdf_ns(n1);
				Symbol resultSym = new Symbol(1, ((Symbol)stack.elementAt(top-7)).left, ((Symbol)stack.elementAt(top-0)).right, result);
				return resultSym;
			}

			case 6:
			{
				Object result = null;
				int eleft = ((Symbol)stack.elementAt(top-0)).left;
				int eright = ((Symbol)stack.elementAt(top-0)).right;
				Object e = ((Symbol) stack.elementAt(top-0)).value;
				// Reached when the opening RDF tag cannot be found.
				parser.emit_error(1 /*syntax*/ , 1 /*first rdf open tag can't be found*/ ,"", "parser", e, eleft,eright);
				Symbol resultSym = new Symbol(1, ((Symbol)stack.elementAt(top-0)).left, ((Symbol)stack.elementAt(top-0)).right, result);
				return resultSym;
			}

			case 7:
			{
				Object result = null;
				int n1left = ((Symbol)stack.elementAt(top-6)).left;
				int n1right = ((Symbol)stack.elementAt(top-6)).right;
				Object n1 = ((Symbol) stack.elementAt(top-6)).value;
				int n2left = ((Symbol)stack.elementAt(top-1)).left;
				int n2right = ((Symbol)stack.elementAt(top-1)).right;
				Object n2 = ((Symbol) stack.elementAt(top-1)).value;
				name_compare(n1,n1left, n1right,n2,n2left, n2right);
				Symbol resultSym = new Symbol(24, ((Symbol)stack.elementAt(top-7)).left, ((Symbol)stack.elementAt(top-0)).right, result);
				return resultSym;
			}

			case 8:
			{
				Object result = null;
				Symbol resultSym = new Symbol(25, ((Symbol)stack.elementAt(top-1)).left, ((Symbol)stack.elementAt(top-0)).right, result);
				return resultSym;
			}

			case 9:
			{
				Object result = null;
				Symbol resultSym = new Symbol(25, ((Symbol)stack.elementAt(top-0)).right, ((Symbol)stack.elementAt(top-0)).right, result);
				return resultSym;
			}

			case 10:
			{
				Object result = null;
				int n1left = ((Symbol)stack.elementAt(top-6)).left;
				int n1right = ((Symbol)stack.elementAt(top-6)).right;
				Object n1 = ((Symbol) stack.elementAt(top-6)).value;
				int n2left = ((Symbol)stack.elementAt(top-1)).left;
				int n2right = ((Symbol)stack.elementAt(top-1)).right;
				Object n2 = ((Symbol) stack.elementAt(top-1)).value;
				// Here the depth is closed before the names are compared.
				remove_maps();
				name_compare(n1,n1left, n1right,n2,n2left, n2right);
				Symbol resultSym = new Symbol(26, ((Symbol)stack.elementAt(top-7)).left, ((Symbol)stack.elementAt(top-0)).right, result);
				return resultSym;
			}

			case 11:
			{
				Object result = null;
				remove_maps();
				Symbol resultSym = new Symbol(26, ((Symbol)stack.elementAt(top-3)).left, ((Symbol)stack.elementAt(top-0)).right, result);
				return resultSym;
			}

			case 12:
			{
				Object result = null;
				Symbol resultSym = new Symbol(26, ((Symbol)stack.elementAt(top-0)).left, ((Symbol)stack.elementAt(top-0)).right, result);
				return resultSym;
			}

			case 13:
			{
				Object result = null;
				int des2left = ((Symbol)stack.elementAt(top-1)).left;
				int des2right = ((Symbol)stack.elementAt(top-1)).right;
				Object des2 = ((Symbol) stack.elementAt(top-1)).value;
				int desleft = ((Symbol)stack.elementAt(top-0)).left;
				int desright = ((Symbol)stack.elementAt(top-0)).right;
				Object des = ((Symbol) stack.elementAt(top-0)).value;
				// Extends the list of items collected so far, keeping document order.
				result = union(des2,des); 
				Symbol resultSym = new Symbol(2, ((Symbol)stack.elementAt(top-1)).left, ((Symbol)stack.elementAt(top-0)).right, result);
				return resultSym;
			}

			case 14:
			{
				Object result = null;
				int desleft = ((Symbol)stack.elementAt(top-0)).left;
				int desright = ((Symbol)stack.elementAt(top-0)).right;
				Object des = ((Symbol) stack.elementAt(top-0)).value;
				result = union(des,null);
				Symbol resultSym = new Symbol(2, ((Symbol)stack.elementAt(top-0)).left, ((Symbol)stack.elementAt(top-0)).right, result);
				return resultSym;
			}

			case 15:
			{
				Object result = null;
				int n1left = ((Symbol)stack.elementAt(top-6)).left;
				int n1right = ((Symbol)stack.elementAt(top-6)).right;
				Object n1 = ((Symbol) stack.elementAt(top-6)).value;
				int n2left = ((Symbol)stack.elementAt(top-1)).left;
				int n2right = ((Symbol)stack.elementAt(top-1)).right;
				Object n2 = ((Symbol) stack.elementAt(top-1)).value;
				// `typedNode` must run before `two_names`, because it reads the attributes at
				// `deep_count`-1 and the current base, both of which `remove_maps` clears.
				result = typedNode(n1,n1left,n1right);
				two_names(n1,n1left, n1right,n2,n2left, n2right);
				Symbol resultSym = new Symbol(3, ((Symbol)stack.elementAt(top-7)).left, ((Symbol)stack.elementAt(top-0)).right, result);
				return resultSym;
			}

			case 16:
			{
				Object result = null;
				int nleft = ((Symbol)stack.elementAt(top-2)).left;
				int nright = ((Symbol)stack.elementAt(top-2)).right;
				Object n = ((Symbol) stack.elementAt(top-2)).value;
				// The same ordering applies for an empty-element node.
				result = typedNode(n,nleft,nright);
				one_name(n,nleft,nright);
				Symbol resultSym = new Symbol(3, ((Symbol)stack.elementAt(top-3)).left, ((Symbol)stack.elementAt(top-0)).right, result);
				return resultSym;
			}

			case 17:
			{
				Object result = null;
				int nleft = ((Symbol)stack.elementAt(top-1)).left;
				int nright = ((Symbol)stack.elementAt(top-1)).right;
				Object n = ((Symbol) stack.elementAt(top-1)).value;
				int eleft = ((Symbol)stack.elementAt(top-0)).left;
				int eright = ((Symbol)stack.elementAt(top-0)).right;
				Object e = ((Symbol) stack.elementAt(top-0)).value;
				parser.emit_error(1,2,"","parser", e,eleft,eright);
				Symbol resultSym = new Symbol(3, ((Symbol)stack.elementAt(top-2)).left, ((Symbol)stack.elementAt(top-0)).right, result);
				return resultSym;
			}

			case 18:
			{
				Object result = null;
				// The open tag is complete: the queued attribute names are checked, then a depth
				// is opened for the content.
				attr_ns_prefix_test();
				enter_maps();
				Symbol resultSym = new Symbol(9, ((Symbol)stack.elementAt(top-0)).left, ((Symbol)stack.elementAt(top-0)).right, result);
				return resultSym;
			}

			case 19:
			{
				Object result = null;
				Symbol resultSym = new Symbol(6, ((Symbol)stack.elementAt(top-0)).right, ((Symbol)stack.elementAt(top-0)).right, result);
				return resultSym;
			}

			case 20:
			{
				Object result = null;
				int attrleft = ((Symbol)stack.elementAt(top-3)).left;
				int attrright = ((Symbol)stack.elementAt(top-3)).right;
				Object attr = ((Symbol) stack.elementAt(top-3)).value;
				int avalleft = ((Symbol)stack.elementAt(top-1)).left;
				int avalright = ((Symbol)stack.elementAt(top-1)).right;
				Object aval = ((Symbol) stack.elementAt(top-1)).value;
				// Queues the name for the prefix check and stores the attribute at the current
				// depth.
				attr_ns_enter(attr);
				enter_attr(attr,attrleft, attrright, aval, avalleft,avalright);
				Symbol resultSym = new Symbol(6, ((Symbol)stack.elementAt(top-3)).left, ((Symbol)stack.elementAt(top-0)).right, result);
				return resultSym;
			}

			case 21:
			{
				Object result = null;
				int nleft = ((Symbol)stack.elementAt(top-3)).left;
				int nright = ((Symbol)stack.elementAt(top-3)).right;
				Object n = ((Symbol) stack.elementAt(top-3)).value;
				int IDleft = ((Symbol)stack.elementAt(top-1)).left;
				int IDright = ((Symbol)stack.elementAt(top-1)).right;
				Object ID = ((Symbol) stack.elementAt(top-1)).value;
				attr_ns_enter(n);
				enter_attr(n,nleft, nright, ID, IDleft,IDright);
				// `enter_ID` uses the base in effect now, so an xml:base appearing later in the
				// same tag is not applied to this duplicate check.
				enter_ID(ID,IDleft,IDright);
				Symbol resultSym = new Symbol(6, ((Symbol)stack.elementAt(top-3)).left, ((Symbol)stack.elementAt(top-0)).right, result);
				return resultSym;
			}

			case 22:
			{
				Object result = null;
				int nleft = ((Symbol)stack.elementAt(top-3)).left;
				int nright = ((Symbol)stack.elementAt(top-3)).right;
				Object n = ((Symbol) stack.elementAt(top-3)).value;
				int IDleft = ((Symbol)stack.elementAt(top-1)).left;
				int IDright = ((Symbol)stack.elementAt(top-1)).right;
				Object ID = ((Symbol) stack.elementAt(top-1)).value;
				attr_ns_enter(n);
				enter_attr(n,nleft, nright, ID, IDleft,IDright);
				enter_ID(ID,IDleft,IDright);
				Symbol resultSym = new Symbol(6, ((Symbol)stack.elementAt(top-3)).left, ((Symbol)stack.elementAt(top-0)).right, result);
				return resultSym;
			}

			case 23:
			{
				Object result = null;
				Symbol resultSym = new Symbol(6, ((Symbol)stack.elementAt(top-1)).left, ((Symbol)stack.elementAt(top-0)).right, result);
				return resultSym;
			}

			case 24:
			{
				Object result = null;
				Symbol resultSym = new Symbol(6, ((Symbol)stack.elementAt(top-1)).left, ((Symbol)stack.elementAt(top-0)).right, result);
				return resultSym;
			}

			case 25:
			{
				Object result = null;
				Symbol resultSym = new Symbol(6, ((Symbol)stack.elementAt(top-1)).left, ((Symbol)stack.elementAt(top-0)).right, result);
				return resultSym;
			}

			case 26:
			{
				Object result = null;
				int eleft = ((Symbol)stack.elementAt(top-0)).left;
				int eright = ((Symbol)stack.elementAt(top-0)).right;
				Object e = ((Symbol) stack.elementAt(top-0)).value;
				// Reached when an attribute has no value.
				parser.emit_error(1 /*syntax*/, 3 /*All attributes must have values */ ,"", "parser", e,eleft,eright);  
				Symbol resultSym = new Symbol(6, ((Symbol)stack.elementAt(top-0)).left, ((Symbol)stack.elementAt(top-0)).right, result);
				return resultSym;
			}

			case 27:
			{
				Object result = null;
				int aleft = ((Symbol)stack.elementAt(top-0)).left;
				int aright = ((Symbol)stack.elementAt(top-0)).right;
				Object a = ((Symbol) stack.elementAt(top-0)).value;
				result = a;
				Symbol resultSym = new Symbol(8, ((Symbol)stack.elementAt(top-0)).left, ((Symbol)stack.elementAt(top-0)).right, result);
				return resultSym;
			}

			case 28:
			{
				Object result = null;
				int aleft = ((Symbol)stack.elementAt(top-0)).left;
				int aright = ((Symbol)stack.elementAt(top-0)).right;
				Object a = ((Symbol) stack.elementAt(top-0)).value;
				result = a;
				Symbol resultSym = new Symbol(8, ((Symbol)stack.elementAt(top-0)).left, ((Symbol)stack.elementAt(top-0)).right, result);
				return resultSym;
			}

			case 29:
			{
				Object result = null;
				Symbol resultSym = new Symbol(4, ((Symbol)stack.elementAt(top-1)).left, ((Symbol)stack.elementAt(top-0)).right, result);
				return resultSym;
			}

			case 30:
			{
				Object result = null;
				Symbol resultSym = new Symbol(4, ((Symbol)stack.elementAt(top-0)).right, ((Symbol)stack.elementAt(top-0)).right, result);
				return resultSym;
			}

			case 31:
			{
				Object result = null;
				// Opens a pending list for the property elements that follow.
				enter_propertyElt_stack();
				Symbol resultSym = new Symbol(27, ((Symbol)stack.elementAt(top-0)).left, ((Symbol)stack.elementAt(top-0)).right, result);
				return resultSym;
			}

			case 32:
			{
				Object result = null;
				int n1left = ((Symbol)stack.elementAt(top-6)).left;
				int n1right = ((Symbol)stack.elementAt(top-6)).right;
				Object n1 = ((Symbol) stack.elementAt(top-6)).value;
				int valleft = ((Symbol)stack.elementAt(top-3)).left;
				int valright = ((Symbol)stack.elementAt(top-3)).right;
				Object val = ((Symbol) stack.elementAt(top-3)).value;
				int n2left = ((Symbol)stack.elementAt(top-1)).left;
				int n2right = ((Symbol)stack.elementAt(top-1)).right;
				Object n2 = ((Symbol) stack.elementAt(top-1)).value;
				// The attribute test and `prop_val` read this element's attributes, so they must
				// come before `two_names` empties its depth.
				attribut_list_test(n1,n1left, n1right);
				attr_ns_prefix_test(); prop_val(n1,n1left,n1right, val);
				two_names(n1,n1left, n1right,n2,n2left, n2right);
				Symbol resultSym = new Symbol(5, ((Symbol)stack.elementAt(top-7)).left, ((Symbol)stack.elementAt(top-0)).right, result);
				return resultSym;
			}

			case 33:
			{
				Object result = null;
				int n1left = ((Symbol)stack.elementAt(top-6)).left;
				int n1right = ((Symbol)stack.elementAt(top-6)).right;
				Object n1 = ((Symbol) stack.elementAt(top-6)).value;
				int litleft = ((Symbol)stack.elementAt(top-3)).left;
				int litright = ((Symbol)stack.elementAt(top-3)).right;
				Object lit = ((Symbol) stack.elementAt(top-3)).value;
				int n2left = ((Symbol)stack.elementAt(top-1)).left;
				int n2right = ((Symbol)stack.elementAt(top-1)).right;
				Object n2 = ((Symbol) stack.elementAt(top-1)).value;
				// Literal content: check the attributes, queue the literal entry, then close the
				// element.
				attribut_list_test(n1,n1left, n1right); prop_lit(n1,n1left, n1right, lit);two_names(n1,n1left, n1right,n2,n2left, n2right);
				Symbol resultSym = new Symbol(5, ((Symbol)stack.elementAt(top-7)).left, ((Symbol)stack.elementAt(top-0)).right, result);
				return resultSym;
			}

			case 34:
			{
				Object result = null;
				int n1left = ((Symbol)stack.elementAt(top-6)).left;
				int n1right = ((Symbol)stack.elementAt(top-6)).right;
				Object n1 = ((Symbol) stack.elementAt(top-6)).value;
				int n2left = ((Symbol)stack.elementAt(top-1)).left;
				int n2right = ((Symbol)stack.elementAt(top-1)).right;
				Object n2 = ((Symbol) stack.elementAt(top-1)).value;
				// Property-set content: check the attributes, queue the blank-node entry, then
				// close the element.
				attribut_list_test(n1,n1left, n1right); propRes(n1,n1left, n1right);two_names(n1,n1left, n1right,n2,n2left, n2right);
				Symbol resultSym = new Symbol(5, ((Symbol)stack.elementAt(top-7)).left, ((Symbol)stack.elementAt(top-0)).right, result);
				return resultSym;
			}

			case 35:
			{
				Object result = null;
				int n1left = ((Symbol)stack.elementAt(top-6)).left;
				int n1right = ((Symbol)stack.elementAt(top-6)).right;
				Object n1 = ((Symbol) stack.elementAt(top-6)).value;
				int desleft = ((Symbol)stack.elementAt(top-3)).left;
				int desright = ((Symbol)stack.elementAt(top-3)).right;
				Object des = ((Symbol) stack.elementAt(top-3)).value;
				int n2left = ((Symbol)stack.elementAt(top-1)).left;
				int n2right = ((Symbol)stack.elementAt(top-1)).right;
				Object n2 = ((Symbol) stack.elementAt(top-1)).value;
				// Collection content: `des` is the list built by cases 13 and 14.
				attribut_list_test(n1,n1left, n1right); propCol(n1,des,n1left, n1right); two_names(n1,n1left, n1right,n2,n2left, n2right);
				Symbol resultSym = new Symbol(5, ((Symbol)stack.elementAt(top-7)).left, ((Symbol)stack.elementAt(top-0)).right, result);
				return resultSym;
			}

			case 36:
			{
				Object result = null;
				int nleft = ((Symbol)stack.elementAt(top-2)).left;
				int nright = ((Symbol)stack.elementAt(top-2)).right;
				Object n = ((Symbol) stack.elementAt(top-2)).value;
				// An empty property element is queued before `one_name` drops its attributes.
				propAttr(n,nleft,nright);
				one_name(n,nleft,nright);
				Symbol resultSym = new Symbol(5, ((Symbol)stack.elementAt(top-3)).left, ((Symbol)stack.elementAt(top-0)).right, result);
				return resultSym;
			}

			case 37:
			{
				Object result = null;
				int nleft = ((Symbol)stack.elementAt(top-1)).left;
				int nright = ((Symbol)stack.elementAt(top-1)).right;
				Object n = ((Symbol) stack.elementAt(top-1)).value;
				int eleft = ((Symbol)stack.elementAt(top-0)).left;
				int eright = ((Symbol)stack.elementAt(top-0)).right;
				Object e = ((Symbol) stack.elementAt(top-0)).value;
				parser.emit_error(1,4,"","parser", e,eleft,eright);
				Symbol resultSym = new Symbol(5, ((Symbol)stack.elementAt(top-2)).left, ((Symbol)stack.elementAt(top-0)).right, result);
				return resultSym;
			}

			case 38:
			{
				Object result = null;
				// Same as case 18 for another open-tag form: prefix check, then open a depth.
				attr_ns_prefix_test();
				enter_maps();
				Symbol resultSym = new Symbol(19, ((Symbol)stack.elementAt(top-2)).left, ((Symbol)stack.elementAt(top-0)).right, result);
				return resultSym;
			}

			case 39:
			{
				Object result = null;
				attr_ns_prefix_test();
				enter_maps();
				Symbol resultSym = new Symbol(20, ((Symbol)stack.elementAt(top-2)).left, ((Symbol)stack.elementAt(top-0)).right, result);
				return resultSym;
			}

			case 40:
			{
				Object result = null;
				attr_ns_prefix_test();
				enter_maps();
				Symbol resultSym = new Symbol(23, ((Symbol)stack.elementAt(top-2)).left, ((Symbol)stack.elementAt(top-0)).right, result);
				return resultSym;
			}

			case 41:
			{
				Object result = null;
				int strleft = ((Symbol)stack.elementAt(top-0)).left;
				int strright = ((Symbol)stack.elementAt(top-0)).right;
				Object str = ((Symbol) stack.elementAt(top-0)).value;
				// Plain text content becomes a literal value.
				result = generate_UpCall(str);
				Symbol resultSym = new Symbol(18, ((Symbol)stack.elementAt(top-0)).left, ((Symbol)stack.elementAt(top-0)).right, result);
				return resultSym;
			}

			case 42:
			{
				Object result = null;
				// Empty content becomes an empty literal.
				result = generate_UpCall("");
				Symbol resultSym = new Symbol(18, ((Symbol)stack.elementAt(top-0)).right, ((Symbol)stack.elementAt(top-0)).right, result);
				return resultSym;
			}

			case 43:
			{
				Object result = null;
				int desleft = ((Symbol)stack.elementAt(top-0)).left;
				int desright = ((Symbol)stack.elementAt(top-0)).right;
				Object des = ((Symbol) stack.elementAt(top-0)).value;
				// A nested node's subject becomes a resource value with no predicate yet.
				result = new UpCall(null,des, parser.get_cur_token().left,parser.get_cur_token().right);
				Symbol resultSym = new Symbol(18, ((Symbol)stack.elementAt(top-0)).left, ((Symbol)stack.elementAt(top-0)).right, result);
				return resultSym;
			}

			case 44:
			{
				Object result = null;
				int ptleft = ((Symbol)stack.elementAt(top-0)).left;
				int ptright = ((Symbol)stack.elementAt(top-0)).right;
				Object pt = ((Symbol) stack.elementAt(top-0)).value;
				// The name passes through after its prefix check.
				prefix_test(pt,ptleft,ptright);
				result =pt;
				Symbol resultSym = new Symbol(16, ((Symbol)stack.elementAt(top-0)).left, ((Symbol)stack.elementAt(top-0)).right, result);
				return resultSym;
			}

			case 45:
			{
				Object result = null;
				int ptleft = ((Symbol)stack.elementAt(top-0)).left;
				int ptright = ((Symbol)stack.elementAt(top-0)).right;
				Object pt = ((Symbol) stack.elementAt(top-0)).value;
				prefix_test(pt,ptleft,ptright);
				// A name that also starts a pending list for its nested content.
				enter_propertyElt_stack();
				result =pt;
				Symbol resultSym = new Symbol(17, ((Symbol)stack.elementAt(top-0)).left, ((Symbol)stack.elementAt(top-0)).right, result);
				return resultSym;
			}

			case 46:
			{
				Object result = null;
				int ptleft = ((Symbol)stack.elementAt(top-0)).left;
				int ptright = ((Symbol)stack.elementAt(top-0)).right;
				Object pt = ((Symbol) stack.elementAt(top-0)).value;
				prefix_test(pt,ptleft,ptright);
				enter_propertyElt_stack();
				result =pt;
				Symbol resultSym = new Symbol(22, ((Symbol)stack.elementAt(top-0)).left, ((Symbol)stack.elementAt(top-0)).right, result);
				return resultSym;
			}

			case 47:
			{
				Object result = null;
				int n1left = ((Symbol)stack.elementAt(top-7)).left;
				int n1right = ((Symbol)stack.elementAt(top-7)).right;
				Object n1 = ((Symbol) stack.elementAt(top-7)).value;
				int lit1left = ((Symbol)stack.elementAt(top-4)).left;
				int lit1right = ((Symbol)stack.elementAt(top-4)).right;
				Object lit1 = ((Symbol) stack.elementAt(top-4)).value;
				int n2left = ((Symbol)stack.elementAt(top-2)).left;
				int n2right = ((Symbol)stack.elementAt(top-2)).right;
				Object n2 = ((Symbol) stack.elementAt(top-2)).value;
				int lit2left = ((Symbol)stack.elementAt(top-0)).left;
				int lit2right = ((Symbol)stack.elementAt(top-0)).right;
				Object lit2 = ((Symbol) stack.elementAt(top-0)).value;
				// `creat_orig_2` must run before `two_names`, because `org_attr` reads the depth
				// that `remove_maps` clears.
				result = creat_orig_2(n1, n2, lit1, lit2); two_names(n1,n1left, n1right,n2,n2left, n2right);  
				Symbol resultSym = new Symbol(15, ((Symbol)stack.elementAt(top-8)).left, ((Symbol)stack.elementAt(top-0)).right, result);
				return resultSym;
			}

			case 48:
			{
				Object result = null;
				int nleft = ((Symbol)stack.elementAt(top-3)).left;
				int nright = ((Symbol)stack.elementAt(top-3)).right;
				Object n = ((Symbol) stack.elementAt(top-3)).value;
				int lit1left = ((Symbol)stack.elementAt(top-0)).left;
				int lit1right = ((Symbol)stack.elementAt(top-0)).right;
				Object lit1 = ((Symbol) stack.elementAt(top-0)).value;
				// Same ordering for an empty nested tag inside literal content.
				result = creat_orig_1(n, lit1);  
				one_name(n,nleft, nright);
				Symbol resultSym = new Symbol(15, ((Symbol)stack.elementAt(top-4)).left, ((Symbol)stack.elementAt(top-0)).right, result);
				return resultSym;
			}

			case 49:
			{
				Object result = null;
				int strleft = ((Symbol)stack.elementAt(top-1)).left;
				int strright = ((Symbol)stack.elementAt(top-1)).right;
				Object str = ((Symbol) stack.elementAt(top-1)).value;
				int lit1left = ((Symbol)stack.elementAt(top-0)).left;
				int lit1right = ((Symbol)stack.elementAt(top-0)).right;
				Object lit1 = ((Symbol) stack.elementAt(top-0)).value;
				result = creat_orig_str(str, lit1);  
				Symbol resultSym = new Symbol(15, ((Symbol)stack.elementAt(top-1)).left, ((Symbol)stack.elementAt(top-0)).right, result);
				return resultSym;
			}

			case 50:
			{
				Object result = null;
				// The end of literal content contributes an empty string.
				result = "";
				Symbol resultSym = new Symbol(15, ((Symbol)stack.elementAt(top-0)).right, ((Symbol)stack.elementAt(top-0)).right, result);
				return resultSym;
			}

			case 51:
			{
				Object result = null;
				int eleft = ((Symbol)stack.elementAt(top-0)).left;
				int eright = ((Symbol)stack.elementAt(top-0)).right;
				Object e = ((Symbol) stack.elementAt(top-0)).value;
				parser.emit_error(1,9,"","parser", e,eleft,eright);
				Symbol resultSym = new Symbol(15, ((Symbol)stack.elementAt(top-0)).left, ((Symbol)stack.elementAt(top-0)).right, result);
				return resultSym;
			}

			case 52:
			{
				Object result = null;
				Symbol resultSym = new Symbol(14, ((Symbol)stack.elementAt(top-0)).left, ((Symbol)stack.elementAt(top-0)).right, result);
				return resultSym;
			}

			case 53:
			{
				Object result = null;
				// Opens a depth without any attribute checks.
				enter_maps();
				Symbol resultSym = new Symbol(14, ((Symbol)stack.elementAt(top-0)).left, ((Symbol)stack.elementAt(top-0)).right, result);
				return resultSym;
			}

			case 54:
			{
				Object result = null;
				enter_maps();
				Symbol resultSym = new Symbol(14, ((Symbol)stack.elementAt(top-0)).left, ((Symbol)stack.elementAt(top-0)).right, result);
				return resultSym;
			}

			case 55:
			{
				Object result = null;
				enter_maps();
				Symbol resultSym = new Symbol(13, ((Symbol)stack.elementAt(top-0)).left, ((Symbol)stack.elementAt(top-0)).right, result);
				return resultSym;
			}

			case 56:
			{
				Object result = null;
				Symbol resultSym = new Symbol(11, ((Symbol)stack.elementAt(top-1)).left, ((Symbol)stack.elementAt(top-0)).right, result);
				return resultSym;
			}

			case 57:
			{
				Object result = null;
				Symbol resultSym = new Symbol(11, ((Symbol)stack.elementAt(top-1)).left, ((Symbol)stack.elementAt(top-0)).right, result);
				return resultSym;
			}

			case 58:
			{
				Object result = null;
				Symbol resultSym = new Symbol(11, ((Symbol)stack.elementAt(top-1)).left, ((Symbol)stack.elementAt(top-0)).right, result);
				return resultSym;
			}

			case 59:
			{
				Object result = null;
				Symbol resultSym = new Symbol(11, ((Symbol)stack.elementAt(top-0)).right, ((Symbol)stack.elementAt(top-0)).right, result);
				return resultSym;
			}

			case 60:
			{
				Object result = null;
				int preleft = ((Symbol)stack.elementAt(top-2)).left;
				int preright = ((Symbol)stack.elementAt(top-2)).right;
				Object pre = ((Symbol) stack.elementAt(top-2)).value;
				int nsleft = ((Symbol)stack.elementAt(top-0)).left;
				int nsright = ((Symbol)stack.elementAt(top-0)).right;
				Object ns = ((Symbol) stack.elementAt(top-0)).value;
				// Binds the prefix and also keeps "xmlns:"+prefix as an attribute, so rebuilt
				// literal tags include the declaration. Attribute resolution skips it because its
				// name starts with "xml".
				ns_enter(pre,preleft, preright, ns, nsleft, nsright);
				enter_attr("xmlns:"+pre.toString(),preleft, preright, ns,nsleft,nsright);
				Symbol resultSym = new Symbol(12, ((Symbol)stack.elementAt(top-2)).left, ((Symbol)stack.elementAt(top-0)).right, result);
				return resultSym;
			}

			case 61:
			{
				Object result = null;
				int langleft = ((Symbol)stack.elementAt(top-0)).left;
				int langright = ((Symbol)stack.elementAt(top-0)).right;
				Object lang = ((Symbol) stack.elementAt(top-0)).value;
				xml_lang(lang);
				Symbol resultSym = new Symbol(7, ((Symbol)stack.elementAt(top-0)).left, ((Symbol)stack.elementAt(top-0)).right, result);
				return resultSym;
			}

			case 62:
			{
				Object result = null;
				int xmlleft = ((Symbol)stack.elementAt(top-2)).left;
				int xmlright = ((Symbol)stack.elementAt(top-2)).right;
				Object xml = ((Symbol) stack.elementAt(top-2)).value;
				int valleft = ((Symbol)stack.elementAt(top-0)).left;
				int valright = ((Symbol)stack.elementAt(top-0)).right;
				Object val = ((Symbol) stack.elementAt(top-0)).value;
				// Other xml attributes go through `enter_attr`, which updates the base when the
				// name is exactly "xml:base".
				enter_attr(xml,xmlleft,xmlright,val,valleft,valright);
				Symbol resultSym = new Symbol(10, ((Symbol)stack.elementAt(top-2)).left, ((Symbol)stack.elementAt(top-0)).right, result);
				return resultSym;
			}

		default:
		    // An action number without a case means the parse table and these actions disagree.
		    throw new Exception(
		    	    "Invalid action number found in internal parse table");
		}
	}
}
