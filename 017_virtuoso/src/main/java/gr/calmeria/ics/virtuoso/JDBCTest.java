package gr.calmeria.ics.virtuoso;

public class JDBCTest {

    public static void main(String[] args) throws Exception {
        String host = "203.0.113.10";
        int port = 1111;
        String user = "dba";
        String pass = "<password>";

        JDBCVirtuosoRep jdbc = new JDBCVirtuosoRep(host,port,user,pass);

        // Both counts use the same connection, so terminate is called only after the second one.
        System.out.println(jdbc.triplesNum("http://graph-data.example"));
        System.out.println(jdbc.triplesNum("http://graph-data.example/dev"));
        jdbc.terminate();
    }
    
}
