// Stand-in for the radio link between the phone's Bluetooth LE central (the FastBle replacement in
// com.clj.fastble) and a bed's control box (BedStandIn): one connection, seen from the bed's side.
package standin.bed;

public interface BedLink {

    /** A notification the bed sends on its notify characteristic. Called on the main thread. */
    void deliver(byte[] frame);

    /** The bed dropped the connection: it left range or restarted. */
    void lost();
}
