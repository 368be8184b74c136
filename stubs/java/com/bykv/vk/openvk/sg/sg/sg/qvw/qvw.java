// Stand-in for Pangle's obfuscated ad model (qvw): only passed around as a parameter type.
package com.bykv.vk.openvk.sg.sg.sg.qvw;

public class qvw {
}
