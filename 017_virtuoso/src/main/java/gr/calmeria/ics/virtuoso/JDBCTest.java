/*
 * Builds a JDBCVirtuosoRep from command-line arguments or defaults, prints the triple count of two
 * graphs, then calls terminate.
 */
package gr.calmeria.ics.virtuoso;

public class JDBCTest {

    public static void main(String[] args) throws Exception {
        // Arguments, each optional: host, port, user, password.
        String host = args.length > 0 ? args[0] : "203.0.113.10";
        // A non-numeric port argument makes parseInt throw NumberFormatException.
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 1111;
        String user = args.length > 2 ? args[2] : "dba";
        String pass = args.length > 3 ? args[3] : "<password>";

        JDBCVirtuosoRep jdbc = new JDBCVirtuosoRep(host,port,user,pass);

        System.out.println(jdbc.triplesNum("http://graph-data.example"));
        System.out.println(jdbc.triplesNum("http://graph-data.example/dev"));
        // Reached only if both counts succeed, since main rethrows exceptions.
        jdbc.terminate();
    }
    
}
