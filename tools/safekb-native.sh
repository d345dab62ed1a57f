#!/bin/sh
# Builds the stand-in of the secure keyboard's native library into target/native/libSafeKBCrypter.so
# (gcc, JNI headers of the JDK given as $1 or found from javac, OpenSSL's libcrypto from libssl-dev),
# the stand-in of Fresco's native memory chunk into target/native/libimagepipeline.so, and that of its JPEG
# transcoder into target/native/libnative-imagetranscoder.so (libjpeg from libjpeg-dev).
set -e
J=${1:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p target/native
gcc -shared -fPIC -O2 -I"$J/include" -I"$J/include/linux" -o target/native/libSafeKBCrypter.so \
  stubs/com/misarel/safekb/sec/SafeKBCrypter.c -lcrypto
gcc -shared -fPIC -O2 -I"$J/include" -I"$J/include/linux" -o target/native/libimagepipeline.so \
  stubs/com/facebook/imagepipeline/memory/NativeMemoryChunk.c
gcc -shared -fPIC -O2 -I"$J/include" -I"$J/include/linux" -o target/native/libnative-imagetranscoder.so \
  stubs/com/facebook/imagepipeline/nativecode/NativeJpegTranscoder.c -ljpeg
