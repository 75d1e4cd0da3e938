JAVA_HOME ?= $(dir $(realpath $(shell which javac)))..

all:
	javac -d build $$(find src -name '*.java')
	cc -shared -fPIC -I$(JAVA_HOME)/include -I$(JAVA_HOME)/include/linux -o build/libAILinkBle-lib.so stubs/*.c

test: all
	java -Djava.library.path=build -cp build com.eldanex.ailinkble.AiLinkPwdUtilTest
