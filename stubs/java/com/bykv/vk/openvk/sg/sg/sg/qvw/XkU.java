// Stand-in for Pangle's obfuscated player action (XkU): only passed around as a parameter type.
package com.bykv.vk.openvk.sg.sg.sg.qvw;

public class XkU {
}
